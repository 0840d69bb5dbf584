package com.alnovex.venueidentity.model;

public class AdminResetPasswordData {
}
