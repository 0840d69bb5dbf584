package com.alnovex.emvenue.model;

public class ExternalLogin {
}
