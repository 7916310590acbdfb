/*
 * Country and region picker. initData shows the currently selected region and asks the presenter
 * for the list, which arrives in onGetCountryCodes or onGetCountryCodesFailed. Rows are grouped
 * under headers taken from each region name's first character (its pinyin initial), with a letter
 * slide bar that scrolls to a section and a search box that filters by substring. allCountries
 * keeps everything loaded, while displayedCountries is the adapter's backing list, which filtering
 * rewrites in place. Tapping a row stores the choice in the static AppLoginActivity.countryCode
 * and closes the screen.
 */
package com.garviza.app.ui.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityCountrycodeBinding;
import com.lanlevio.adapter.lemon.CountryCodeContract;
import com.lanlevio.adapter.lemon.CountryCodePresenterImpl;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.github.promeg.pinyinhelper.Pinyin;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.SectionAdapter;
import com.zhy.adapter.recyclerview.base.SectionSupport;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppCountryCodeActivity extends BaseAppActivity implements CountryCodeContract.CountryCodeView {

    public AppActivityCountrycodeBinding binding;

    public CountryCodeContract.CountryCodePresenter presenter;

    public CommonAdapter<CountryCode> adapter;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    public List<CountryCode> displayedCountries = new ArrayList<>();

    /**
     * Full loaded result, used to rebuild displayedCountries whenever the search text changes.
     */
    public List<CountryCode> allCountries = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppActivityCountrycodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    public final void initData() {
        // Shows the name of the region currently selected, before the list loads.
        binding.selectTitleText.setText(AppLoginActivity.countryCode.getRegionName());
        presenter = new CountryCodePresenterImpl(this);
        presenter.getCountryCodes();
    }

    public final void initView() {

        binding.titleBar.leftIcon.setOnClickListener(v -> onBackPressed());
        binding.titleBar.titleTextview.setText(R.string.countries_and_regions);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        SectionSupport<CountryCode> support = new SectionSupport<CountryCode>() {

            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_country_code_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_title;
            }

            @Override
            public String getTitle(CountryCode item) {
                // An empty region name gives a null title, so that item starts no section.
                // Otherwise the title is the first letter of the pinyin of the name's first
                // character.
                if (TextUtils.isEmpty(item.getRegionName())) {
                    return null;
                }
                return Pinyin.toPinyin(item.getRegionName().charAt(0)).substring(0, 1);
            }
        };

        adapter = new SectionAdapter<CountryCode>(this, R.layout.item_country_code, displayedCountries, support) {
            @Override
            public void convert(ViewHolder holder, CountryCode countryCode, int position) {
                holder.setText(R.id.tv_content, countryCode.getRegionName() + " (+" + countryCode.getPhoneCode() + ")");
                // Each bind sets a new click listener that captures this row's item.
                holder.getConvertView().setOnClickListener(v -> selectCountry(countryCode));
            }
        };
        binding.recyclerView.setAdapter(adapter);

        binding.slideBar.setOnTouchLetterChangeListenner((ishow, letter) ->  // 字母滑条，滑动
            scrollToLetter(ishow, letter)
        );

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 搜索
                filterCountries(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Retry repeats the same presenter request that initData makes.
        binding.layoutEmpty.emptyRetryText.setOnClickListener(v ->  // 重新加载，加载对应的列表数据
            presenter.getCountryCodes());

    }

    /**
     * 滑条字母变化回调，滚动到首字母对应的位置
     *
     * @param letter 当前字母
     */
    private void scrollToLetter(boolean ishow, String letter) {
        int position = -1;
        // Section titles seen so far; each one adds a header row before its items in the adapter.
        Set<String> sections = new HashSet<>();
        for (int i = 0; i < displayedCountries.size(); i++) {
            String firstName;
            if (TextUtils.isEmpty(displayedCountries.get(i).getRegionName())) {
                // A null section title adds no header row.
                continue;
            }
            char nameCahr = displayedCountries.get(i).getRegionName().charAt(0);
            if (Pinyin.isChinese(nameCahr)) {
                // 取国家的拼音首字符
                firstName = Pinyin.toPinyin(nameCahr).substring(0, 1);
            } else {
                firstName = displayedCountries.get(i).getRegionName().substring(0, 1);
            }
            // Adapter positions include header rows, so the target is the item index plus the
            // number of distinct titles seen before it; the matching item's own title is not yet
            // counted. With names Albania, Algeria and Brazil and the letter "B", the match is at
            // index 2 with one earlier title, "A", giving position 3, the row of the B header. The
            // comparison is case-sensitive.
            if (firstName.equals(letter)) {
                // 遍历国家列表，如果首字符等于获取的字母
                position = i + sections.size();
                break;
            }
            sections.add(firstName);
            // Reaching the last item without a match returns without scrolling.
            if (displayedCountries.size() - 1 == i) {
                return;
            }
        }
        if (position >= 0) {
            binding.recyclerView.scrollToPosition(position);
        }
    }

    /**
     * 过滤输入搜索的国家
     *
     * @param filter 搜索的内容
     */
    public final void filterCountries(CharSequence filter) {
        // Empty input restores the full list and shows the slide bar again.
        if (TextUtils.isEmpty(filter)) {
            displayedCountries.clear();
            displayedCountries.addAll(allCountries);
            adapter.notifyDataSetChanged();
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.slideBar.setVisibility(View.VISIBLE);
        } else {
            // Non-empty input keeps items whose region name contains the text as a case-sensitive
            // substring. The slide bar stays hidden while a search is active.
            displayedCountries.clear();
            for (CountryCode countryCode : allCountries) {
                if (countryCode.getRegionName().contains(filter)) {
                    displayedCountries.add(countryCode);
                }
            }

            if (displayedCountries.size() > 0) {
                adapter.notifyDataSetChanged();
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.slideBar.setVisibility(View.GONE);
            } else {
                // With no match the adapter is not refreshed; the list is only hidden.
                binding.recyclerView.setVisibility(View.GONE);
                binding.slideBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetCountryCodes(List<CountryCode> countryCodes) {
        // A null or empty result goes to the failure path with an empty message, which shows the
        // no-data placeholder.
        if (countryCodes != null && countryCodes.size() > 0) {
            binding.layoutEmpty.getRoot().setVisibility(View.GONE);
            displayedCountries.clear();
            // displayedCountries is replaced, and the same items are added to allCountries for
            // later filtering.
            displayedCountries.addAll(countryCodes);
            allCountries.addAll(countryCodes);
            adapter.notifyDataSetChanged();
        } else {
            onGetCountryCodesFailed("");
        }
    }

    @Override
    public void onGetCountryCodesFailed(String errorMessage) {
        binding.layoutEmpty.getRoot().setVisibility(View.VISIBLE);
        binding.layoutEmpty.emptyRetryText.setVisibility(View.VISIBLE);
        // An empty message shows the placeholder image and no-data text. A non-empty one is shown
        // in the empty view and also as a toast.
        if (TextUtils.isEmpty(errorMessage)) {
            binding.layoutEmpty.emptyImage.setImageResource(R.drawable.emptypage_2);
            binding.layoutEmpty.emptyText.setText(R.string.no_data);
        } else {
            binding.layoutEmpty.emptyText.setText(errorMessage);
            ToastUtil.showShortWithContext(this, errorMessage);
        }
    }

    /**
     * 选择国家发生变化
     *
     * @param countryCode 变化了的国家code数据
     */
    public final void selectCountry(CountryCode countryCode) {
        // 更新当前选中的国家
        AppLoginActivity.countryCode = countryCode;
        // Screens that read AppLoginActivity.countryCode in onResume, such as
        // AppForgotPwdActivity, show the new choice once this screen closes.
        finish();
    }
}
