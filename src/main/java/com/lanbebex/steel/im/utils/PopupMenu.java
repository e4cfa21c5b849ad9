/*
 * Builds a list-style popup menu on an AlertDialog styled as Holo light. Builder collects
 * MenuItems and listeners; build() wraps the dialog and a MenuListAdapter in a PopupMenu, and a
 * tap reports either the item id or the whole MenuItem. The adapter and the click handler share
 * the Builder's item list, so items added later with PopupMenu.addItem appear in the dialog after
 * notifyDataSetChanged. Touching outside the dialog cancels it.
 */
package com.lanbebex.steel.im.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbebex.steel.R;

import java.util.ArrayList;

/**
 * A popup menu.
 */
public class PopupMenu {

	/**
	 * Holds the same list the click handler indexes, so items added here keep row positions
	 * aligned with that handler.
	 */
	private final MenuListAdapter adapter;
	private final AlertDialog dialog;

	private PopupMenu(AlertDialog dialog, MenuListAdapter adapter) {
		this.dialog = dialog;
		this.adapter = adapter;
	}

	/** shows an initalized popup menu */
	public void show() {
		dialog.show();
	}

	/** setup a dismiss listener for the dialog dialog */
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}

	/**
	 * Appends to the live list and refreshes the adapter, with the title resolved through the
	 * dialog's context; works before or after show().
	 */
	public void addItem(int id, int resId) {
		this.adapter.items.add(new MenuItem(id, dialog.getContext().getString(resId)));
		this.adapter.notifyDataSetChanged();
	}

	public boolean isShowing() {
		return this.dialog.isShowing();
	}

	/** popup menu click handler. */
	public interface OnItemClickListener {
		void onClick(int id);
	}

	/**
	 * Alternative listener that receives the whole item, including its optional view.
	 */
	public interface ExtOnItemClickListener {
		void onClick(MenuItem mi);
	}

	/** Menu Item. */
	public static class MenuItem {
		public final int id;
		public final String title;
		/**
		 * Not final and never read by the adapter; it only travels with the item to an
		 * ExtOnItemClickListener.
		 */
		public View view;

		public MenuItem(int id, String title) {
			this.id = id;
			this.title = title;
		}

		public MenuItem(int id, String title, View view) {
			this.id = id;
			this.title = title;
			this.view = view;
		}
	}

	/** PopupMenu builder. */
	public static class Builder {

		private final Context context;
		/**
		 * Passed by reference to the adapter and click handler, so it becomes the built menu's
		 * live item list.
		 */
		private ArrayList<MenuItem> items = new ArrayList<MenuItem>();
		private OnItemClickListener onItemClickListener;
		private ExtOnItemClickListener extOnItemClickListener;
		private DialogInterface.OnCancelListener onCancelListener;

		public Builder(Context context) {
			// Fails fast, because the resource-id addItem overloads and the dialog both need the
			// context.
			if (context== null) {
				throw new IllegalArgumentException("context is null");
			}
			this.context = context;
		}

		/**
		 * add menu item.
		 *
		 * @param id
		 * @param title
		 * @return the builder
		 */
		public Builder addItem(int id, String title) {
			this.items.add(new MenuItem(id, title));
			return this;
		}

		/**
		 * add menu item.
		 *
		 * @param id
		 * @return the builder
		 */
		public Builder addItem(int id, int titleResId) {
			this.items.add(new MenuItem(id, context.getString(titleResId)));
			return this;
		}

		public Builder addItem(int id, int onlineTextResId, View onlineView) {
			this.items.add(new MenuItem(id, context.getString(onlineTextResId), onlineView));
			return this;
		}



		/**
		 * set the popup menu listener.
		 *
		 * @param listener
		 * @return the builder
		 */
		public Builder setOnItemClickListener(OnItemClickListener listener) {
			this.onItemClickListener = listener;
			return this;
		}


		public Builder setExtOnItemClickListener(ExtOnItemClickListener listener) {
			this.extOnItemClickListener = listener;
			return this;
		}


		/**
		 * set cancellation listener for popup menu.
		 *
		 * @param listener
		 * @return the builder
		 */
		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
			this.onCancelListener = listener;
			return this;
		}

		/**
		 * build the pop menu.
		 *
		 * @return the menu dialog
		 */
		public PopupMenu build() {
			// The id listener wins when both listeners are set; the item listener is used only
			// when no id listener was given.
			if (this.onItemClickListener != null) {
				return createPopupMenuDialog(context, items, this.onItemClickListener);
			}else {
				return createPopupMenuDialog(context, items, this.extOnItemClickListener);

			}
		}

		private PopupMenu createPopupMenuDialog(Context context, final ArrayList<MenuItem> items,
				final OnItemClickListener onClickListener) {
			 // The themed wrapper gives the dialog Holo light styling whatever the caller's own
			 // theme is.
			 AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,
					android.R.style.Theme_Holo_Light_Dialog));
			 final MenuListAdapter adapter = new MenuListAdapter(items);
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the tapped row position, and it indexes items directly because the
					// adapter shows that same list in order.
					onClickListener.onClick(items.get(which).id);
				}
			});

			AlertDialog dialog = builder.create();
			// Outside touches cancel the dialog, which fires onCancelListener if one was set.
			dialog.setCanceledOnTouchOutside(true);
			// The cancel listener is read at build time; setting it on the builder afterwards does
			// not affect menus already built.
			if (onCancelListener != null) {
				dialog.setOnCancelListener(onCancelListener);
			}
			return new PopupMenu(dialog, adapter);
		}

		/**
		 * Same construction as the id overload, except that the listener receives the whole
		 * MenuItem.
		 */
		private PopupMenu createPopupMenuDialog(Context context, final ArrayList<MenuItem> items,
				final ExtOnItemClickListener onClickListener) {
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,
					android.R.style.Theme_Holo_Light_Dialog));
			final MenuListAdapter adapter = new MenuListAdapter(items);
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onClickListener.onClick(items.get(which));
				}
			});

			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			if (onCancelListener != null) {
				dialog.setOnCancelListener(onCancelListener);
			}
			return new PopupMenu(dialog, adapter);
		}
	}

	/**
	 * menu list adapter.
	 */
	private static class MenuListAdapter extends BaseAdapter {

		/**
		 * Shared with the builder and the click handler, not copied.
		 */
		final ArrayList<MenuItem> items;

		MenuListAdapter(ArrayList<MenuItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the menu item's id, not its position.
			return this.items.get(position).id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and the cast below requires the root of the
			// popup_menu_item layout to be a TextView.
			View v = convertView;
			if (v == null) {
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_menu_item, parent, false);
			}

			TextView tv = (TextView) v;
			MenuItem mu = items.get(position);
			tv.setText(mu.title);

			return v;
		}
	}
}
