/*
 * Adapts a framework ActionMode.Callback to the support-library callback interface. Each support
 * callback finds or creates a WrappedActionMode for the incoming mode. For create and prepare it
 * also finds or creates a MenuWrapper for the incoming menu, then forwards both to the framework
 * callback. Mode wrappers live in a list and menu wrappers in a map, so one support object keeps
 * the same wrapper across calls. None of these methods remove entries, onDestroyActionMode
 * included.
 */
package app.media;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

public final class ActionModeWrapper implements SupportActionModeCallback {

	public final Context context;
	/**
	 * Wrappers for support action modes, searched in order by identity in getActionModeFor.
	 */
	public final ArrayList actionModes;
	/**
	 * Maps each support menu to its MenuWrapper; a wrapper is built on first use in create or
	 * prepare and reused after that.
	 */
	public final MenuMap menuMap;
	public final ActionMode.Callback callback;

	public ActionModeWrapper(Context context, ActionMode.Callback callback) {
		this.context = context;
		this.callback = callback;
		this.actionModes = new ArrayList();
		this.menuMap = new MenuMap();
	}

	@Override
	public final boolean onPrepareActionMode(SupportActionMode supportActionMode, SupportMenu supportMenu) {
		WrappedActionMode wrapper = getActionModeFor(supportActionMode);
		Menu menu = (Menu) menuMap.getOrDefault(supportMenu, null);
		if (menu == null) {
			menu = new MenuWrapper(context, supportMenu);
			menuMap.put(supportMenu, menu);
		}
		return callback.onPrepareActionMode(wrapper, menu);
	}

	@Override
	public final boolean onCreateActionMode(SupportActionMode supportActionMode, SupportMenu supportMenu) {
		WrappedActionMode wrapper = getActionModeFor(supportActionMode);
		Menu menu = (Menu) menuMap.getOrDefault(supportMenu, null);
		if (menu == null) {
			menu = new MenuWrapper(context, supportMenu);
			menuMap.put(supportMenu, menu);
		}
		return callback.onCreateActionMode(wrapper, menu);
	}

	/**
	 * Returns the stored wrapper whose actionMode is the same instance (==, not equals) as the
	 * argument. Otherwise it creates one, appends it and returns it, so repeated calls for one
	 * mode get one wrapper. Null list entries are skipped.
	 */
	public final WrappedActionMode getActionModeFor(SupportActionMode supportActionMode) {
		ArrayList list = actionModes;
		int size = list.size();
		for (int i = 0; i < size; i++) {
			WrappedActionMode wrappedActionMode = (WrappedActionMode) list.get(i);
			if (wrappedActionMode != null && wrappedActionMode.actionMode == supportActionMode) {
				return wrappedActionMode;
			}
		}
		WrappedActionMode wrappedActionMode2 = new WrappedActionMode(context, supportActionMode);
		list.add(wrappedActionMode2);
		return wrappedActionMode2;
	}

	@Override
	public final void onDestroyActionMode(SupportActionMode supportActionMode) {
		callback.onDestroyActionMode(getActionModeFor(supportActionMode));
	}

	@Override
	public final boolean onActionItemClicked(SupportActionMode supportActionMode, MenuItem menuItem) {
		WrappedActionMode wrapper = getActionModeFor(supportActionMode);
		// Unlike menus, item wrappers are not cached: a new one is built on every click. The cast
		// throws ClassCastException if the item is not a MenuItemImpl.
		MenuItemWrapper item = new MenuItemWrapper(context, (MenuItemImpl) menuItem);
		return callback.onActionItemClicked(wrapper, item);
	}
}
