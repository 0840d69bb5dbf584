package com.alnovex.venuewallet.utils;

public class EcomAppearanceConfigHandler {
}
