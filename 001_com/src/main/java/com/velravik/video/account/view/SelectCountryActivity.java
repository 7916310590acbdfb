/*
 * Shows a list of countries with their phone codes so the user can pick one and hand it back to
 * the calling screen. onCreate asks SelectCountryPresenterImpl for the region codes and shows a
 * loading state. The presenter's call to showCountryCodeList appends the results to sourcelist,
 * sorts them and attaches CountryCodeAdapter. The adapter puts a header row for the country passed
 * in under the "COUNTRYCODE" extra above the sorted entries. Tapping an entry returns it under
 * that same key with RESULT_OK. The SlideBar scrolls the list to the first entry whose name starts
 * with the touched letter.
 */
package com.velravik.video.account.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;
import com.velravik.video.account.presenter.SelectCountryPresenterImpl;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.app.views.SlideBar;
import com.github.promeg.pinyinhelper.Pinyin;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SelectCountryActivity extends BaseActivity implements ISelectCountryView {

    /**
     * Created in onCreate before the list is requested; it reports back through the
     * ISelectCountryView callbacks.
     */
    private SelectCountryPresenterImpl selectCountryPresenter;

    @BindView(com.velravik.cloud.R.id.list)
    ListView listview;

    @BindView(R.id.slidebar)
    SlideBar mSlideBar;

    /**
     * Holds the sorted countries shared by the adapter, the slide bar handler and the row click
     * handler; data row i of the list shows sourcelist.get(i - 1).
     */
    private ArrayList<CountryCode> sourcelist;
    private ArrayList<String> countryStringList;
    private CountryCodeAdapter adapter;

    @BindView(R.id.tv_titlebar_title)
    TextView tvTitleBar;

    @BindView(R.id.img_titlebar_left)
    ImageView imgTitleLeft;


    /**
     * Replaced in initViews by the intent extra, which may be null; the header row handles that
     * case by showing an empty name.
     */
    private CountryCode selectCountry = new CountryCode() ;

    /**
     * The lists are created here so the slide bar handler and showCountryCodeList can use them
     * before any data has arrived.
     */
    public SelectCountryActivity() {
        sourcelist = new ArrayList<>();
        countryStringList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);

        selectCountryPresenter = new SelectCountryPresenterImpl(this);
        ButterKnife.bind(this);
        // The request goes out before initViews runs, so selectCountry is only read from the
        // intent after this point.
        selectCountryPresenter.getCountryCodeList();
        loading();

        initViews();
        setSlideBarTouch();


    }

    private void setSlideBarTouch() {
        // Matches the touched letter against each entry's first letter. For Chinese names it uses
        // the first pinyin character; otherwise it uses the first character of the name as
        // written.
        mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnLetterChangeListener() {
            @Override
            public void onLetterChanged(boolean isTouched, String s) {
                int pos = 0;
                for (int i = 0; i < sourcelist.size(); i++) {
                    String pinYin;
                    if (Pinyin.isChinese(sourcelist.get(i).getRegionName().charAt(0))) {
                        pinYin = Pinyin.toPinyin(sourcelist.get(i).getRegionName().charAt(0)).substring(0, 1);
                    } else {
                        pinYin = sourcelist.get(i).getRegionName().substring(0,1);
                    }
                    if (pinYin.equals(s)) {
                        pos = i;
                        break;
                    } else if (sourcelist.size() - 1 == i) {
                        return;
                    }

                }
                listview.setSelection(pos);
            }
        });

    }

    private void initViews() {
        // The caller passes its current choice under "COUNTRYCODE", the same key used to return
        // the new choice.
        selectCountry = (CountryCode) getIntent().getSerializableExtra("COUNTRYCODE");
        tvTitleBar.setText(R.string.countrycode);
        imgTitleLeft.setImageResource(R.drawable.close);
    }

    @OnClick({R.id.img_titlebar_left})
    void onClickTitleleft() {
        finish();
    }


    @Override
    public void showCountryCodeList(GetRegionCodesResult getRegionCodesResult) {
        cancelLoading();
        List<CountryCode> datalist = getRegionCodesResult.getCountryCodes();
        // Appends rather than replaces, so sourcelist keeps any entries already in it.
        sourcelist.addAll(datalist);


        // Picks the sort by looking at the first character of the second entry's name: Chinese
        // names are ordered by pinyin, others by the name itself.
        if (Pinyin.isChinese(getRegionCodesResult.getCountryCodes().get(1).getRegionName().charAt(0))) {
            Collections.sort(sourcelist, new Comparator<CountryCode>() {
                @Override
                public int compare(final CountryCode str1, final CountryCode str2) {
                    // Only the first character is converted, so two names whose first characters
                    // share a pinyin compare equal. Collections.sort is stable, so those names
                    // keep their server order.
                    String pinyin = Pinyin.toPinyin(str1.getRegionName().charAt(0));
                    String pinyin2 = Pinyin.toPinyin(str2.getRegionName().charAt(0));
                    // An English collator orders the Latin pinyin strings alphabetically rather
                    // than by raw char codes.
                    return Collator.getInstance(Locale.ENGLISH).compare(pinyin, pinyin2);
                }
            });
        }else {
            Collections.sort(sourcelist, new Comparator<CountryCode>() {
                @Override
                public int compare(final CountryCode str1, final CountryCode str2) {
                    String pinyin = str1.getRegionName();
                    String pinyin2 = str2.getRegionName();
                    return Collator.getInstance(Locale.ENGLISH).compare(pinyin, pinyin2);
                }
            });
        }

        // The adapter holds a reference to sourcelist itself, so on later results it only needs to
        // be notified.
        if (adapter == null) {
            adapter = new CountryCodeAdapter(SelectCountryActivity.this, sourcelist);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Caches the row's child views and is stored as the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder {

        RelativeLayout selectCountryRl;
        TextView tvLetter;
        ImageView imgCountryFlag;
        TextView tvCountry;
        ImageView imgSelect;

        public ViewHolder(View view) {
            selectCountryRl = (RelativeLayout) view.findViewById(R.id.select_country_layout);
            tvLetter = (TextView) view.findViewById(R.id.tv_letter);
            imgCountryFlag = (ImageView) view.findViewById(R.id.img_flag_select_country);
            tvCountry = (TextView) view.findViewById(R.id.tv_country_select_country);
            imgSelect = (ImageView) view.findViewById(R.id.img_selected_country);

        }

    }


    /**
     * Position 0 is the current-selection header; position p >= 1 shows data.get(p - 1). For that
     * reason getCount adds one to the list size.
     */
    class CountryCodeAdapter extends BaseAdapter implements SectionIndexer {

        private List<CountryCode> data;
        Activity context;

        public CountryCodeAdapter(Activity context, List<CountryCode> data) {
            this.data = data;
            this.context = context;

        }

        @Override
        public int getCount() {
            if (data == null) return 0;
            return data.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            if (data == null) return Integer.valueOf(0);
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final ViewHolder holder;
            // Inflates a new row only when there is no recycled view; otherwise it reuses the
            // ViewHolder from the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.counrtylist_select_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            setData(holder, position);
            return convertView;

        }

        private void setData(final ViewHolder holder, final int position) {

            // Every branch sets visibility and the click listener explicitly, because a recycled
            // row may still carry the state of another position.
            if (position == 0) {
                holder.tvLetter.setVisibility(View.GONE);
                holder.imgSelect.setVisibility(View.VISIBLE);
                // The header is not clickable, so any listener left over from a recycled data row
                // is removed.
                holder.selectCountryRl.setOnClickListener(null);
                if (selectCountry != null) {
                    holder.tvCountry.setText(selectCountry.getRegionName() + " (" + selectCountry.getPhoneCode() + ")");
                    if (!TextUtils.isEmpty(selectCountry.getFlagUrl())) {
                        holder.imgCountryFlag.setVisibility(View.VISIBLE);
                        Glide.with(SelectCountryActivity.this).load(selectCountry.getFlagUrl()).into(holder.imgCountryFlag);
                    } else {
                        holder.imgCountryFlag.setVisibility(View.GONE);
                    }
                } else {
                    holder.tvCountry.setText("");
                    holder.imgCountryFlag.setVisibility(View.GONE);
                }
            } else {
                // The flag image is hidden when the URL is empty, so a row never shows a flag left
                // over from another country.
                if (!data.get(position - 1).getFlagUrl().isEmpty()) {
                    holder.imgCountryFlag.setVisibility(View.VISIBLE);
                    Glide.with(SelectCountryActivity.this).load(data.get(position - 1).getFlagUrl()).into(holder.imgCountryFlag);
                } else {
                    holder.imgCountryFlag.setVisibility(View.GONE);
                }
                holder.imgSelect.setVisibility(View.INVISIBLE);
                holder.tvCountry.setText(data.get(position - 1).getRegionName() + " (" + data.get(position - 1).getPhoneCode() + ")");
                holder.selectCountryRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        holder.imgSelect.setVisibility(View.VISIBLE);
                        // Stores the tapped entry, returns it to the caller as a Serializable
                        // extra and closes the screen.
                        selectCountry = sourcelist.get(position - 1);
                        Intent intent = new Intent();
                        intent.putExtra("COUNTRYCODE", (Serializable) sourcelist.get(position - 1));
                        setResult(RESULT_OK, intent);
                        finish();

                    }
                });

                // The first data row always shows its letter. Later rows show it only when their
                // first letter differs from the previous entry's. For example, "Albania" followed
                // by "Algeria" hides the letter on the "Algeria" row.
                if (position == 1) {
                    holder.tvLetter.setText(String.valueOf(getFirstLetter(data.get(position - 1).getRegionName())));
                    holder.tvLetter.setVisibility(View.VISIBLE);
                } else if (position > 1){
                    String letter = data.get(position - 2).getRegionName();
                    String tetter_now = data.get(position - 1).getRegionName();
                    if (sameFirstLetter(letter, tetter_now)) {
                        holder.tvLetter.setVisibility(View.GONE);
                    } else {
                        holder.tvLetter.setText(String.valueOf(getFirstLetter(tetter_now)));
                        holder.tvLetter.setVisibility(View.VISIBLE);
                    }
                }
            }

        }


        @Override
        public Object[] getSections() {
            return null;
        }


        /**
         * Compares the uppercased first letter of each entry with sectionIndex taken as a char
         * code. It returns i + 1 to skip the header row, or -1 when no entry matches.
         */
        @Override
        public int getPositionForSection(int sectionIndex) {
            if (Pinyin.isChinese(data.get(0).getRegionName().charAt(0))) {
                for (int i = 0; i < getCount() - 1; i++) {
                    String s = Pinyin.toPinyin(data.get(i).getRegionName().charAt(0)).toUpperCase();
                    char first = s.charAt(0);
                    if (first == sectionIndex) {
                        return i + 1;
                    }
                }
            }else {
                for (int i = 0; i < getCount() - 1; i++) {
                    char first = data.get(i).getRegionName().toUpperCase().charAt(0);
                    if (first == sectionIndex) {
                        return i + 1;
                    }
                }
            }

            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            if (Pinyin.isChinese(data.get(0).getRegionName().charAt(0))) {
                String s = Pinyin.toPinyin(data.get(position - 1).getRegionName().charAt(0));
                char first = s.charAt(0);
                return first;
            }else {
                char first = data.get(position - 1).getRegionName().charAt(0);
                return first;
            }

        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showCountryFlagList() {

    }

    @Override
    public void showDefaultList() {

    }

    /**
     * Returns the uppercased first character of the pinyin of the name's first character.
     * sameFirstLetter uses the same rule so that letter labels and grouping agree.
     */
    private char getFirstLetter(String name) {
        String l=Pinyin.toPinyin(name.charAt(0)).toUpperCase();
        char letter = l.charAt(0);
        return letter;
    }


    /**
     * Used to decide whether a row starts a new letter group; both names must be non-empty.
     */
    private boolean sameFirstLetter(String str1, String str2){
        String str1letter=Pinyin.toPinyin(str1.charAt(0)).toUpperCase();

        String str2letter=Pinyin.toPinyin(str2.charAt(0)).toUpperCase();

        return str1letter.charAt(0)==
                str2letter.charAt(0);
    }


}
