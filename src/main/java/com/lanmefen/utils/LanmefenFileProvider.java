package com.lanmefen.utils;

import androidx.core.content.FileProvider;

/**
 * The SDK's own FileProvider, so its authority ("<applicationId>.files.provider") does not clash
 * with a FileProvider the host app registers.
 */
public class LanmefenFileProvider extends FileProvider {
}
