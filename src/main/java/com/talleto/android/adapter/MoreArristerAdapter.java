/*
 * Binds an editable list of artist requirement rows, each showing type, head count, daily fee and
 * nationality for one ArtistJson of the list passed in. Type, fee and nationality are picked in
 * MaterialDialog single-choice lists filled from SelectData. The count is typed into an EditText
 * whose watcher writes each change back into the entry. For every bind, combineLatest over the
 * four fields' text changes checks whether all are filled and stores the result as the entry's
 * inputSuccessed flag.
 */
package com.talleto.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.bean.ArtistType;
import com.talleto.android.bean.CostTypeBean;
import com.talleto.android.bean.NationalItem;
import com.talleto.android.bean.request.RequestIssueNoticeBean;
import com.talleto.android.data.SelectData;
import com.talleto.android.interf.OnViewClickListener;
import com.talleto.android.util.StringUtils;
import com.talleto.android.util.ViewUtils;

import io.realm.RealmList;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func4;

public class MoreArristerAdapter extends RecyclerView.Adapter<MoreArristerAdapter.ArtistViewHolder> {
    private final List<RequestIssueNoticeBean.ArtistJson> mList;
    private final BaseActivity mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Receives taps on a whole row together with its position and entry; the adapter only hands it
     * to each holder.
     */
    private final OnViewClickListener<RequestIssueNoticeBean.ArtistJson> mListener;
    /**
     * Strings of the artist_filter_menus array; only index 1 is read, as the artist type dialog
     * title, so the array needs at least two entries.
     */
    private final String[] menuTitle;

    /**
     * Returns the adapter's own list, the one passed to the constructor, so it reflects every
     * value chosen or typed in the rows.
     */
    public List<RequestIssueNoticeBean.ArtistJson> getmList() {
        return mList;
    }

    /**
     * A BaseActivity rather than a plain Context is needed because the fee dialog reports load
     * errors through showBasicNoTitle.
     */
    public MoreArristerAdapter(BaseActivity context, List<RequestIssueNoticeBean.ArtistJson> list, OnViewClickListener<RequestIssueNoticeBean.ArtistJson> mListener) {
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mListener = mListener;
        this.menuTitle = mContext.getResources().getStringArray(R.array.artist_filter_menus);
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder gets the listener and the list so a row tap can look up its entry by adapter
        // position itself.
        return new ArtistViewHolder(mLayoutInflater.inflate(R.layout.item_more_arister, parent, false),mListener,mList);
    }

    @Override
    public void onBindViewHolder(final ArtistViewHolder holder, final int position) {
        // This entry is the one the validation result below is written to.
        final RequestIssueNoticeBean.ArtistJson artistJson = mList.get(position);
        // A recycled row first drops the watcher and the subscription of the position it showed
        // before, so the texts set below reach only this position.
        holder.number.removeTextChangedListener(holder.numberWatcher);
        if (holder.validSubscription != null) {
            holder.validSubscription.unsubscribe();
        }
        holder.tvTitle.setText("艺人类型");
        //点击事件
        holder.type.setText(TextUtils.isEmpty(artistJson.getTatName())?"请选择类型":artistJson.getTatName());
        holder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showArtistType(holder.type,position);
            }
        });

        holder.tvNumber.setText("艺人人数");
        holder.number.setHint("请输入数量");
        // The stored count is put in before the new watcher is attached, so filling the field here
        // does not write back into the entry.
        holder.number.setText(artistJson.getArtistNumber());
        holder.number.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Each change replaces artistNumber with the whole current text, e.g. typing 1 then 2
        // stores "1" then "12", and clearing the field stores "".
        holder.number.addTextChangedListener(holder.numberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mList.get(position).setArtistNumber(s.toString());
            }
        });
        holder.tvMoney.setText("单日费用");
        holder.money.setText("请选择");
        // Shows tcName, or 请选择 when tcName is empty or null.
        holder.money.setText(TextUtils.isEmpty(artistJson.getTcName()) ? "请选择":artistJson.getTcName());
        holder.money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoney(holder.money,position);
            }
        });

        // The two ideographic spaces make this two-character label as wide as the four-character
        // labels.
        holder.tvLocal.setText("国　　籍");
        holder.local.setText("请选择");
        holder.local.setText(TextUtils.isEmpty(artistJson.getTnName()) ? "请选择":artistJson.getTnName());
        holder.local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocal(holder.local,position);
            }
        });


        // skip(1) drops the value RxTextView emits on subscription, and combineLatest emits only
        // after each of the four sources has emitted; so for a row filled by the setText calls
        // above, nothing is validated until the user has changed all four fields.
        Observable<CharSequence> _typeChangeObservable = RxTextView.textChanges(holder.type)
                .skip(1);
        Observable<CharSequence> _numberChangeObservable = RxTextView.textChanges(holder.number)
                .skip(1);
        Observable<CharSequence> _moneyChangeObservable = RxTextView.textChanges(holder.money)
                .skip(1);
        Observable<CharSequence> _localChangeObservable = RxTextView.textChanges(holder.local)
                .skip(1);
        holder.validSubscription = Observable.combineLatest(
                _typeChangeObservable,
                _numberChangeObservable,
                _moneyChangeObservable,
                _localChangeObservable,
                new Func4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence typeText, CharSequence numberText, CharSequence moneyText,CharSequence localText) {

                        // The function ignores the emitted texts and reads each view's current
                        // text, setting an error on every field that fails, so several messages
                        // can show at once.
                        boolean isTypeValid = !isEmpty(holder.type);
                        if (!isTypeValid) {
                            holder.type.setError("请选择艺人类型");
                        }
                        boolean isNumberValid = !isEmpty(holder.number);
                        if (!isNumberValid) {
                            holder.number.setError("请输入艺人数量");
                        }
                        boolean isMoneyValid = !isEmpty(holder.money);
                        if (!isMoneyValid) {
                            holder.money.setError("请选择费用范围");
                        }
                        boolean isLocalValid = !isEmpty(holder.local);
                        if (!isLocalValid) {
                            holder.local.setError("请选择国籍");
                        }
                        // True only when all four fields pass.
                        return isTypeValid && isNumberValid && isMoneyValid && isLocalValid;
                    }

                    // A field is unfilled when the view is null, StringUtils.isEmpty reports its
                    // text empty, or the text contains 请选择 anywhere, which matches both 请选择 and
                    // 请选择类型.
                    private boolean isEmpty(TextView type) {
                        return type==null || StringUtils.isEmpty(type.getText().toString()) || type.getText().toString().contains("请选择");
                    }
                }
        )
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean valid) {
                        // The flag goes to the entry captured when this subscription was made, not
                        // to whatever position the holder shows later.
                        artistJson.setInputSuccessed(valid);
                    }
                });
    }

    /**
     * Loads cost ranges from SelectData and shows them as a single-choice dialog; a choice writes
     * tcId and tcName into the entry at position and shows the name in the row.
     */
    private void showMoney(final TextView money, final int  position) {
        // Stays -1 when tcId cannot be parsed; e.g. a null tcId becomes the text "null", parseInt
        // throws, and then only a cost whose id is -1 would be preselected.
        int defaultId = -1;
        try {
            // The stored tcId; the dialog preselects the entry with this id.
            defaultId = Integer.parseInt(String.valueOf(mList.get(position).getTcId()));
        } catch (Exception e) {

        }
        final int finalDefaultId = defaultId;
        SelectData.getInstance().subscribeCostSelectData(new rx.Observer<RealmList<CostTypeBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mContext.showBasicNoTitle("加载信息错误!");
            }

            @Override
            public void onNext(final RealmList<CostTypeBean> costTypeBeen) {
                // Labels follow list order, and selected ends as the last index whose id matches,
                // e.g. stored tcId "3" with ids [1, 3, 5] gives selected 1.
                String[] names = new String[costTypeBeen.size()];
                int selected = -1;
                for (int i = 0; i < costTypeBeen.size(); i++) {
                    names[i] = costTypeBeen.get(i).getTcName();
                    if (costTypeBeen.get(i).getTcId() == finalDefaultId)
                        selected = i;
                }
                new MaterialDialog.Builder(mContext)
                        .title("费用区间")
                        .items(names)
                        .positiveText(R.string.md_choose_label)
                        .positiveColorRes(R.color.main_gray)
                        .theme(Theme.LIGHT)
                        .alwaysCallSingleChoiceCallback()
                        .itemsCallbackSingleChoice(selected, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // The numeric id is stored as a string, while the text in the row
                                // is the dialog label, which is the tcName.
                                mList.get(position).setTcId(""+costTypeBeen.get(which).getTcId());
                                mList.get(position).setTcName(text.toString());
                                money.setText(text.toString());
                                // A chosen value is drawn in black.
                                money.setTextColor(mContext.getResources().getColor(R.color.black));
                                return true;
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Same flow as showMoney, for nationalities, but the dialog opens with nothing preselected.
     */
    private void showLocal(final TextView textView, final int  position) {
        SelectData.getInstance().subscribeNationalData(new Subscriber<RealmList<NationalItem>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final RealmList<NationalItem> nationalItems) {
                String[] names = new String[nationalItems.size()];
                for (int i = 0; i < nationalItems.size(); i++) {
                    // Labels join the short code and the name, e.g. tnShort "AB" and tnName "Name"
                    // give "AB-Name"; the entry and row keep only tnName, taken from the list item
                    // rather than from the label.
                    names[i] =nationalItems.get(i).getTnShort()+"-"+ nationalItems.get(i).getTnName();
                }
                new MaterialDialog.Builder(mContext)
                        .title("国籍")
                        .items(names)
                        .positiveText(R.string.md_choose_label)
                        .positiveColorRes(R.color.main_gray)
                        .theme(Theme.LIGHT)
                        .alwaysCallSingleChoiceCallback()
                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                mList.get(position).setTnId(""+nationalItems.get(which).getTnId());
                                mList.get(position).setTnName(nationalItems.get(which).getTnName());
                                textView.setText(nationalItems.get(which).getTnName());
                                textView.setTextColor(mContext.getResources().getColor(R.color.black));
                                return true;
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Same flow as showMoney, for artist types: the stored tutId picks the preselected entry, and
     * a choice stores tutId and the label as tatName.
     */
    private void showArtistType(final TextView textView,final int  position) {
        int defaultId = -1;
        try {
            // The stored tutId; the dialog preselects the entry with this id.
            defaultId = Integer.parseInt(String.valueOf(mList.get(position).getTutId()));
        } catch (Exception e) {
        }
        final int finalDefaultId = defaultId;
        SelectData.getInstance().subscribeArtistSelectData(new Observer<RealmList<ArtistType>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final RealmList<ArtistType> artistTypes) {
                String[] names = new String[artistTypes.size()];
                int selected = -1;
                for (int i = 0; i < artistTypes.size(); i++) {
                    // tagName is the label shown, and it is also what the callback stores as
                    // tatName.
                    names[i] = artistTypes.get(i).getTagName();
                    if (artistTypes.get(i).getTutId() == finalDefaultId)
                        selected = i;
                }
                new MaterialDialog.Builder(mContext)
                        .title(menuTitle[1])
                        .items(names)
                        .positiveText(R.string.md_choose_label)
                        .positiveColorRes(R.color.main_gray)
                        .theme(Theme.LIGHT)
                        .alwaysCallSingleChoiceCallback()
                        .itemsCallbackSingleChoice(selected, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                mList.get(position).setTutId(""+artistTypes.get(which).getTutId());
                                mList.get(position).setTatName(text.toString());
                                textView.setText(text.toString());
                                textView.setTextColor(mContext.getResources().getColor(R.color.black));
                                return true;
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds one row's four label and value views, plus the watcher and subscription set at bind
     * time so the next bind can release them.
     */
    public static class ArtistViewHolder extends RecyclerView.ViewHolder{
        public TextView tvTitle,tvNumber,tvMoney,tvLocal;
        public TextView type;
        public EditText number;
        public TextView money,local;
        TextWatcher numberWatcher;
        /**
         * Null until the holder is first bound.
         */
        Subscription validSubscription;
        private final OnViewClickListener mListener;
        /**
         * The position is read when the tap happens, so it follows moves made since the row was
         * bound.
         */
        private final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onViewClick(v, getAdapterPosition(), mList.get(getAdapterPosition()));
            }
        };
        private final List<RequestIssueNoticeBean.ArtistJson> mList;

        public ArtistViewHolder(View itemView, OnViewClickListener mListener, List<RequestIssueNoticeBean.ArtistJson> list) {
            super(itemView);
            this.mListener = mListener;
            itemView.setOnClickListener(onClickListener);
            mList = list;
            // All four sub-layouts reuse the ids tv_title and tv_content, so each lookup first
            // finds the sub-layout and then searches inside it; the count field uses et_content.
            tvTitle = $($(R.id.issure_item_rl_type), R.id.tv_title);
            tvNumber =$($(R.id.issure_item_rl_number), R.id.tv_title);
            tvMoney = $($(R.id.issure_item_rl_money), R.id.tv_title);
            tvLocal =$($(R.id.issure_item_rl_local), R.id.tv_title);

            type = $($(R.id.issure_item_rl_type), R.id.tv_content);
            number= $($(R.id.issure_item_rl_number), R.id.et_content);
            money = $($(R.id.issure_item_rl_money), R.id.tv_content);
            local= $($(R.id.issure_item_rl_local), R.id.tv_content);

        }

        /**
         * The one-argument form searches under itemView, the two-argument form under the given
         * sub-view; the result type is inferred from the assignment.
         */
        public <E extends View> E $(final int resId) {
            return ViewUtils.findViewById(itemView, resId);
        }
        public <E extends View> E $(View subRoot, final int resId) {
            return ViewUtils.findViewById(subRoot, resId);
        }

    }
}
