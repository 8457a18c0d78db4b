package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

import java.util.List;

/**
 * A share menu item whose sub-menu lists the apps that take the share intent.
 */
public final class ShareActionProvider extends ActionProvider {

    final Context context;
    final String historyFileName;
    /** Asked through ShareEnabledAdapter before an app gets the intent; null disables sharing. */
    ShareEnabledCheck shareEnabledCheck;

    public ShareActionProvider(Context context, String historyFileName) {
        super(context);
        this.context = context;
        this.historyFileName = historyFileName;
        ShareIntents.create(context, historyFileName).enabledSource = new ShareEnabledAdapter(this);
    }

    /**
     * Sets what is shared; the apps are resolved now.
     */
    public void setShareIntent(Intent intent) {
        ShareIntents.create(context, historyFileName).setIntent(intent);
    }

    /**
     * No action view: the item shows as a plain button that opens the sub-menu.
     */
    @Override
    public View onCreateActionView() {
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    /**
     * One item per app, its id the app's index in the model.
     */
    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        subMenu.clear();
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> activities = ShareIntents.create(context, historyFileName).activities;
        for (int i = 0; i < activities.size(); i++) {
            ResolveInfo info = activities.get(i);
            subMenu.add(0, i, i, info.loadLabel(pm)).setIcon(info.loadIcon(pm))
                    .setOnMenuItemClickListener(new ShareItemClickListener(this));
        }
    }
}
