/*
 * Inherits all behaviour from the support library FileProvider unchanged.
 */
package com.mivorio.dev852650.app986409;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
