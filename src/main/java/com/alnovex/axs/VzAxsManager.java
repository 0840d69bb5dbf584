package com.alnovex.axs;

public enum VzAxsManager {
    INSTANCE
}
