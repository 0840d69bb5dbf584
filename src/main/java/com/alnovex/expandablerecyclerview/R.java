package com.alnovex.expandablerecyclerview;

public final class R {
    private R() {
        //empty
    }
}
