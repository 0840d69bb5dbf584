package com.alnovex.initv2;

public class EmkitInitMaster {
}
