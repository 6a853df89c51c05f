/* Stand-in for the maker's platform library: the base of the platform's list adapters. */
package com.rcsde.platform.ui.adapter;

import android.widget.BaseAdapter;

public abstract class PlatformBaseAdapter extends BaseAdapter {
}
