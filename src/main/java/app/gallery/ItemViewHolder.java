/*
 * Holds a drawer row's icon and description views, looked up once when the row is created so that
 * binding needs no view search.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bithy.android.lwpayeshatakia.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
	ImageView icon;
	TextView description;

	public ItemViewHolder(View itemView) {
		super(itemView);
		this.description = (TextView) itemView.findViewById(R.id.description);
		this.icon = (ImageView) itemView.findViewById(R.id.icon_view);
	}
}
