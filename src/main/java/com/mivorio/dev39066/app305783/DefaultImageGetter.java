/*
 * Answers every image request from Html.fromHtml with the single shared transparent ColorDrawable
 * held by EntryListAdapter, whatever the source string is.
 */
package com.mivorio.dev39066.app305783;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class DefaultImageGetter implements Html.ImageGetter {
    @Override
    public Drawable getDrawable(String s) {
        return EntryListAdapter.placeholderImage;
    }
}
