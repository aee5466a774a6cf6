package com.mivovio.signature.servertool;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

/**
 * Turns a file chooser result into the Uri array the WebView callback takes. A picked file comes
 * in data (one or several); a camera capture leaves data empty and was written to imageUri.
 */
public class UrlList {

    public Uri[] getList(Intent data, Uri imageUri) {
        if (data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                Uri[] results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < results.length; i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
                return results;
            }
            if (data.getData() != null) {
                return new Uri[]{data.getData()};
            }
        }
        return imageUri == null ? null : new Uri[]{imageUri};
    }
}
