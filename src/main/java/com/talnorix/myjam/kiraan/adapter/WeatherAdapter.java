/*
 * Shows each WeatherItem as an item_weather row filled by ViewHolder.bind; a tapped row starts
 * WeatherDetailActivity with a copy of the whole list and that row's position, so the detail
 * screen can page through every day. The list is held by reference, and setNewData refreshes every
 * row.
 */
package com.talnorix.myjam.kiraan.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnorix.myjam.kiraan.R;
import com.talnorix.myjam.kiraan.model.WeatherItem;
import com.talnorix.myjam.kiraan.ui.activity.WeatherDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The day list: one item_weather row a day. Tapping a row opens WeatherDetailActivity on that day.
 */
public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.ViewHolder> {

    private List<WeatherItem> data;

    public WeatherAdapter(List<WeatherItem> data) {
        this.data = data;
    }

    /**
     * data may be the very list given before, refilled in place.
     */
    public void setNewData(List<WeatherItem> data) {
        this.data = data;
        // Rebinds every row, which is needed even when the same list object comes back with new
        // contents.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(data.get(position));
        // Set on each bind because holders are reused; the new listener replaces the old one.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), WeatherDetailActivity.class);
            // Copied into an ArrayList, which is Serializable, so the list and its Serializable
            // items go as one extra.
            intent.putExtra("data", new ArrayList<>(data));
            // Read at tap time, so it is the row's current place even if the list changed after
            // binding.
            intent.putExtra("position", holder.getAdapterPosition());
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A day's fields in an item_weather view; the detail pages use it too.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView week;
        private final TextView date;
        private final TextView section;
        private final TextView main;

        public ViewHolder(View itemView) {
            super(itemView);
            week = itemView.findViewById(R.id.tv_week);
            date = itemView.findViewById(R.id.tv_day_date);
            section = itemView.findViewById(R.id.tv_day_section);
            main = itemView.findViewById(R.id.tv_day_main);
        }

        public void bind(WeatherItem item) {
            week.setText(item.getWeek());
            // Keeps the date part: "2026-01-05 09:00:00" shows "2026-01-05".
            date.setText(item.getDt_txt().split(" ")[0]);
            section.setText(item.getMain().getTemp_max() + "℃/" + item.getMain().getTemp_min() + "℃");
            // Uses only the first weather entry; an empty weather list throws here.
            main.setText(item.getWeather().get(0).getMain() + "/" + item.getWeather().get(0).getDescription());
        }
    }
}
