/*
 * Builds a bottom-anchored Dialog in code. It has a bar with cancel, title and confirm, a divider,
 * and three equal-width ListViews, each backed by a Column adapter holding names and a selected
 * index. Selections cascade: selectProvince fills the city column and calls selectCity(0), which
 * fills the area column and selects its first row. Beans are looked up by index through
 * selected(), which turns a null list or an out-of-range index into null. The colours are read
 * while show() builds the views.
 */
package com.talleto.android.widget.pick;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talleto.android.bean.AreaBean;
import com.talleto.android.bean.CityBean;
import com.talleto.android.bean.ProvicialBean;
import com.talleto.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择器: a bottom dialog with three columns, province -> city -> area. Picking a province
 * refills the city and area columns, picking a city refills the area column; the first entry of
 * each column starts selected. "确定" reports the three selected entries.
 */
public class AddressPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(ProvicialBean province, CityBean city, AreaBean county);
    }

    private final Activity mActivity;
    /**
     * Kept as given, not copied; it is read on every show and every selection.
     */
    private final List<ProvicialBean> mProvinces;
    private OnAddressPickListener mListener;
    /**
     * Used for the divider under the bar and for the list dividers, both set while show() builds
     * the views, so changing it afterwards does not reach a dialog already shown.
     */
    private int mLineColor = 0xFFE0E0E0;
    private int mTextColor = Color.BLACK;

    private Column mProvinceColumn;
    private Column mCityColumn;
    private Column mAreaColumn;

    public AddressPicker(Activity activity, List<ProvicialBean> provinces) {
        mActivity = activity;
        mProvinces = provinces;
    }

    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        mListener = listener;
    }

    /**
     * Each call builds a new dialog and new columns, replacing the Column fields, and starts again
     * at the first province.
     */
    public void show() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = ConvertUtils.toPx(mActivity, 12);

        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(mActivity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = makeText("取消", padding);
        TextView title = makeText("选择地区", padding);
        title.setGravity(Gravity.CENTER);
        TextView ok = makeText("确定", padding);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the title all the space left between cancel and confirm.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar);

        View line = new View(mActivity);
        line.setBackgroundColor(mLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.toPx(mActivity, 1)));

        LinearLayout columns = new LinearLayout(mActivity);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        mProvinceColumn = new Column(padding);
        mCityColumn = new Column(padding);
        mAreaColumn = new Column(padding);
        for (Column column : new Column[]{mProvinceColumn, mCityColumn, mAreaColumn}) {
            // Zero width with weight 1 splits the row into three equal columns.
            columns.addView(column.listView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // The columns are 220dp tall; each ListView scrolls within that height.
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.toPx(mActivity, 220)));

        mProvinceColumn.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectProvince(position);
            }
        });
        mCityColumn.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCity(position);
            }
        });
        mAreaColumn.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Area is the last level, so only its own selection changes.
                mAreaColumn.select(position);
            }
        });

        List<String> names = new ArrayList<>();
        for (ProvicialBean p : mProvinces) {
            names.add(p.getProvincialName());
        }
        mProvinceColumn.setNames(names);
        // Fills the city and area columns for the first province. With an empty province list,
        // every column stays empty and confirm reports three nulls.
        selectProvince(0);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the listener runs while the dialog is already
                // closing.
                dialog.dismiss();
                if (mListener != null) {
                    ProvicialBean province = selected(mProvinces, mProvinceColumn);
                    // Each level is read from the parent chosen above it, so a null parent makes
                    // every later value null.
                    CityBean city = province == null ? null : selected(province.getCity(), mCityColumn);
                    AreaBean area = city == null ? null : selected(city.getArea(), mAreaColumn);
                    mListener.onAddressPicked(province, city, area);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // A transparent background, bottom gravity and full width make the dialog a sheet along
        // the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void selectProvince(int position) {
        mProvinceColumn.select(position);
        List<String> names = new ArrayList<>();
        ProvicialBean province = selected(mProvinces, mProvinceColumn);
        if (province != null && province.getCity() != null) {
            for (CityBean c : province.getCity()) {
                names.add(c.getCityName());
            }
        }
        mCityColumn.setNames(names);
        // Always resets the city to the first entry, which in turn refills the area column.
        selectCity(0);
    }

    private void selectCity(int position) {
        mCityColumn.select(position);
        List<String> names = new ArrayList<>();
        // Reads the province again from its column, so the same code serves a city click and the
        // call from selectProvince.
        ProvicialBean province = selected(mProvinces, mProvinceColumn);
        CityBean city = province == null ? null : selected(province.getCity(), mCityColumn);
        if (city != null && city.getArea() != null) {
            for (AreaBean a : city.getArea()) {
                names.add(a.getAreaname());
            }
        }
        mAreaColumn.setNames(names);
        mAreaColumn.select(0);
    }

    private static <T> T selected(List<T> list, Column column) {
        // Example: with 3 areas and selected 0 it returns the first area; with an empty or null
        // list it returns null.
        if (list == null || column.selected < 0 || column.selected >= list.size()) {
            return null;
        }
        return list.get(column.selected);
    }

    private TextView makeText(String text, int padding) {
        TextView textView = new TextView(mActivity);
        textView.setText(text);
        textView.setTextColor(mTextColor);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * One list column; the selected row is drawn in bold.
     */
    private class Column extends BaseAdapter {
        final ListView listView;
        final int padding;
        List<String> names = new ArrayList<>();
        /**
         * Index of the bold row, starting at 0; selected() checks it against the bean list's size
         * before use.
         */
        int selected;

        Column(int padding) {
            this.padding = padding;
            listView = new ListView(mActivity);
            listView.setDivider(new ColorDrawable(mLineColor));
            listView.setDividerHeight(1);
            listView.setAdapter(this);
        }

        void setNames(List<String> names) {
            // The list is kept, not copied; each caller passes a freshly built one.
            this.names = names;
            notifyDataSetChanged();
        }

        void select(int position) {
            selected = position;
            // Redraws the rows so the bold typeface moves to the new selection.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are; new ones get the picker's text colour and
            // padding from makeText.
            TextView textView = convertView == null ? makeText("", padding) : (TextView) convertView;
            textView.setGravity(Gravity.CENTER);
            textView.setText(names.get(position));
            // Set on every bind, so a recycled row that was bold goes back to normal.
            textView.setTypeface(null, position == selected ? Typeface.BOLD : Typeface.NORMAL);
            return textView;
        }
    }
}
