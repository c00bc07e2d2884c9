/*
 * Stand-in for the zhihu Matisse library's Matisse (and its selection builder): written for this
 * project, only the members the app calls. Instead of Matisse's own gallery it opens the system's
 * content picker.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Matisse.from(activity).choose(...)...forResult(requestCode) starts an
 * {@link Intent#ACTION_GET_CONTENT} picker for the chosen types; the activity gets the result in
 * onActivityResult, and {@link #obtainResult(Intent)} reads the picked Uris from it.
 */
public final class Matisse {

    private final Activity activity;
    private Set<MimeType> mimeTypes = MimeType.ofImage();
    private int maxSelectable = 1;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public Matisse choose(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    /** Accepted and ignored: the system picker does not number the picked items. */
    public Matisse countable(boolean countable) {
        return this;
    }

    /** Accepted and ignored: the system picker keeps its own look. */
    public Matisse theme(int themeId) {
        return this;
    }

    /** More than 1 lets the picker return several items (the system picker sets no upper limit). */
    public Matisse maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public void forResult(int requestCode) {
        String[] types = new String[mimeTypes.size()];
        boolean allImages = true;
        int i = 0;
        for (MimeType type : mimeTypes) {
            types[i++] = type.toString();
            allImages &= type.toString().startsWith("image/");
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(allImages ? "image/*" : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        if (maxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked Uris: the result's clip data if it has any, else its data Uri; empty if neither. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        // Null gives an empty list here; Matisse's obtainResult reads its extra straight from the
        // intent, so null throws there.
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
