package com.alnovex.emkitmanager.utils;

public class EmkitForegroundMaster {
}
