package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;

/**
* Abstract class that can be used to create a {@link android.support.v4.app.FragmentPagerAdapter} from
* a {@link android.database.Cursor}.
*/
public abstract class CursorFragmentPagerAdapter extends FragmentPagerAdapter {

    protected Context context;
    protected boolean cursorValid;
    protected Cursor cursor;
    /**
     * -1 when there is no cursor. A cursor without an "_id" column makes the constructor throw
     * IllegalArgumentException.
     */
    protected int idColumn;
    /**
     * Maps each live fragment to the row id it was created for.
     */
    protected HashMap<Object, Integer> itemPositions;
    /**
     * Maps row id to its current position. While it is null, getItemPosition reports every
     * fragment as POSITION_NONE, so the pager recreates them all.
     */
    protected SparseIntArray positionIds;

    public CursorFragmentPagerAdapter(Context context, FragmentManager fragmentManager, Cursor cursor) {

        super(fragmentManager);

        this.itemPositions = new HashMap<Object, Integer>();

        boolean cursorPresent = cursor != null;
        this.cursor = cursor;
        this.cursorValid = cursorPresent;
        this.context = context;
        this.idColumn = cursorPresent ? cursor.getColumnIndexOrThrow("_id") : -1;
    }

    public abstract Fragment createFragment(Context context, Cursor cursor);

    /**
     * The mapping is dropped so a destroyed fragment no longer reports a row id.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        this.itemPositions.remove(object);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns the number of {@link android.app.Fragment}s that the pager will consist of.
     */
    @Override
    public int getCount() {
        return this.cursorValid ? this.cursor.getCount() : 0;
    }

    /**
     * Returns a new instance of a fragment for the given position.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment ret = null;
        if(this.cursorValid) {
            // createFragment reads the row the cursor is on, so this move must come first. The
            // cursor is left on this row afterwards.
            this.cursor.moveToPosition(position);
            ret = this.createFragment(this.context, this.cursor);
        }
        return ret;
    }

    /**
     * The row id, not the position, is the item id, so fragments follow their row when rows move.
     * getInt truncates ids beyond the int range.
     */
    @Override
    public long getItemId(int position) {
        return (this.cursorValid && this.cursor.moveToPosition(position)) ? this.cursor.getInt(this.idColumn) : super.getItemId(position);
    }

    @Override
    public int getItemPosition(Object object) {

        // Look up the row id that was recorded for the fragment when it was instantiated
        final Integer posQuery = this.itemPositions.get(object);

        // Map the row id to its current position if known - else the fragment is gone
        return (posQuery != null) && (this.positionIds != null) ? this.positionIds.get(posQuery, POSITION_NONE) : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(!this.cursorValid)
            throw new IllegalStateException("this should only be called when the cursor is valid");
        else if(!this.cursor.moveToPosition(position))
            throw new IllegalStateException("couldn't move cursor to position " + position);
        // The id is read while the cursor is still on this position. super may reuse an existing
        // fragment, and that fragment is recorded too.
        int id = this.cursor.getInt(this.idColumn);
        Object ret = super.instantiateItem(container, position);
        this.itemPositions.put(ret, id);
        return ret;
    }
}
