package com.alnovex.emkitmanager.emkit.holder;

public class EmViewType {
}
