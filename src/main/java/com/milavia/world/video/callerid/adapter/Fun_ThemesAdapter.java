/*
 * Binds each theme to a grid cell showing its background, receive-button and end-button bitmaps.
 * The cell whose position equals the saved theme position gets the selected marker. The list
 * passed in is kept by reference, so changes the caller makes appear after notifyDataSetChanged.
 * The selection is not cached; it is read from preferences on every bind.
 */
package com.milavia.world.video.callerid.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milavia.world.video.callerid.Fun_Preferences_Value;
import com.milavia.world.video.callerid.R;
import com.milavia.world.video.callerid.classes.Fun_ThemesClass;

import java.util.ArrayList;

public class Fun_ThemesAdapter extends BaseAdapter {

	private Context mContext;
	public LayoutInflater mInflater;
	Fun_ThemesClass class_data;
	ArrayList<Fun_ThemesClass> array_class = new ArrayList<Fun_ThemesClass>();

	Bitmap bmp_theme_bg, bmp_button_receive,
			bmp_button_end;
	int selected_theme_position;

	public Fun_ThemesAdapter(Context context, int resource,
			ArrayList<Fun_ThemesClass> objects) {

		mContext = context;
		array_class = objects;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return array_class.size();
	}

	@Override
	public Fun_ThemesClass getItem(int index) {
		return array_class.get(index);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The row is inflated only for new views, and the holder stores the view lookups for
		// reuse.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.fun_theme_grid_raw,
					null);
			holder.rel_main_layout = (RelativeLayout) convertView
					.findViewById(R.id.fun_themes_row_main_layout);
			holder.img_wallpaper = (ImageView) convertView
					.findViewById(R.id.fun_themes_row_image);
			holder.img_btn_receive = (ImageView) convertView
					.findViewById(R.id.fun_themes_row_img_receive);
			holder.img_btn_end = (ImageView) convertView
					.findViewById(R.id.fun_themes_row_img_end);
			holder.img_selected = (ImageView) convertView
					.findViewById(R.id.fun_themes_row_img_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			class_data = getItem(position);
			bmp_theme_bg = class_data.theme_bg;
			bmp_button_receive = class_data.theme_receive_button;
			bmp_button_end = class_data.theme_end_button;
			
			holder.img_wallpaper.setImageBitmap(bmp_theme_bg);
			holder.img_btn_receive.setImageBitmap(bmp_button_receive);
			holder.img_btn_end.setImageBitmap(bmp_button_end);
			
			// If the saved position is 2, only the third cell shows the marker; a new selection
			// appears once the grid is refreshed.
			selected_theme_position=Fun_Preferences_Value.getThemePosition(Fun_Preferences_Value.theme_position_key, mContext);
			if(selected_theme_position==position){
				holder.img_selected.setVisibility(View.VISIBLE);
			}else{
				// The marker must be hidden explicitly, because a recycled view may still show it
				// from an earlier position.
				holder.img_selected.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public class ViewHolder {
		RelativeLayout rel_main_layout;
		ImageView img_wallpaper, img_btn_receive, img_btn_end,img_selected;
	}
}
