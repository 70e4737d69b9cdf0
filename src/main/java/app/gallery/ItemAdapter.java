package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bithy.android.lwpayeshatakia.R;

import java.util.ArrayList;
import java.util.List;

import models.NamedItem;

public final class ItemAdapter extends RecyclerView.Adapter {

	/**
	 * Static, so every new adapter replaces the Context that all instances use.
	 */
	public static Context context;
	List items;

	public ItemAdapter(Context activity, ArrayList<NamedItem> items) {
		context = activity;
		this.items = items;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns 1 for a NamedItem and 0 for anything else.
		return this.items.get(position) instanceof NamedItem ? 1 : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ItemViewHolder viewHolder = (ItemViewHolder) holder;
		// An exception while binding is printed, and the row keeps whatever a recycled holder
		// last showed.
		try {
			NamedItem data = (NamedItem) this.items.get(position);
			viewHolder.description.setText(data.getLabel());
			viewHolder.itemView.setTag(data.getHandlerName());
			// The icon id is a drawable resource id, and the icon is tinted white.
			viewHolder.icon.setImageResource(data.getIconId());
			viewHolder.icon.setColorFilter(context.getResources().getColor(
					R.color.white));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return this.items == null ? 0 : this.items.size();
	}
}
