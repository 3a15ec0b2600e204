/*
 * Screen listing the user's withdrawal records. onCreate gives the adapter the shared records list
 * and calls loadRecords. The ApiProvider callback posts the response to the handler as message 0,
 * and the handler rebuilds records from the response items and notifies the adapter. The adapter
 * holds the same list object the handler fills, so refilling it in place is what makes new data
 * appear.
 */
package com.oz.baseanswer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oz.baseanswer.R;
import com.oz.baseanswer.provider.ApiProvider;
import com.oz.baseanswer.provider.wdrecord.WdRecordItem;
import com.oz.baseanswer.provider.wdrecord.WdRecordResponse;

import java.util.ArrayList;
import java.util.List;

public class WithDrawRecordActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private WithDrawRecordAdapter adapter;
    private View backButton;
    private List<WithdrawRecord> records = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread. List changes and notifyDataSetChanged therefore run there, whatever thread the
     * callback arrives on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                // Clearing first makes each response replace the rows rather than add to them, so
                // a repeated load does not duplicate entries.
                records.clear();
                WdRecordResponse response = (WdRecordResponse) msg.obj;
                List<WdRecordItem> items = response.getData().getList();
                for (WdRecordItem item: items) {
                    // The constructor takes statusText before status, so getStatusTxt becomes the
                    // shown label and getStat becomes the code that bindRecordHolder checks.
                    WithdrawRecord record = new WithdrawRecord(
                            item.getMoneyTxt(),
                            item.getCreatetime(),
                            item.getStatusTxt(),
                            item.getStat(),
                            item.getRejectreason()
                            );
                    records.add(record);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.with_draw_record_activity);
        recyclerView = findViewById(R.id.with_draw_recycle);
        backButton = findViewById(R.id.back_press);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new WithDrawRecordAdapter(records);
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadRecords();
    }


    /**
     * Called once per onCreate; nothing here retries or refreshes the list.
     */
    private void loadRecords() {
        new ApiProvider().fetchWithdrawRecords(new ApiProvider.WdRecordListener() {
            @Override
            public void onRecords(WdRecordResponse response) {
                Message msg = new Message();
                msg.obj = response;
                // 0 is the only message code handleMessage acts on.
                msg.what = 0;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Display data for one row. status is a string code compared with "3" and "5" when the row is
     * bound.
     */
    class WithdrawRecord {
        String moneyText;
        String createTime;
        String status;
        String statusText;
        String rejectReason;


        public WithdrawRecord(String moneyText, String createTime, String statusText, String status, String rejectReason) {
            this.moneyText = moneyText;
            this.createTime = createTime;
            this.status = status;
            this.statusText = statusText;
            this.rejectReason = rejectReason;
        }
    }

    /**
     * Raw-typed adapter whose standard hooks forward to createRecordHolder and bindRecordHolder.
     */
    class WithDrawRecordAdapter extends RecyclerView.Adapter {

        private List<WithdrawRecord> items;

        WithDrawRecordAdapter(List<WithdrawRecord> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @NonNull
        public RecordViewHolder createRecordHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_record_item, parent, false);
            return new RecordViewHolder(v);
        }

        /**
         * Reads from the activity's records field rather than items. Both refer to the same list,
         * so positions match getItemCount.
         */
        public void bindRecordHolder(@NonNull RecordViewHolder holder, int position) {
            holder.titleText.setText(records.get(position).moneyText);
            holder.timeText.setText(records.get(position).createTime);
            holder.reasonText.setText(records.get(position).rejectReason);
            holder.statusText.setText(records.get(position).statusText);
            // Status "3" (success) and "5" (failed) set an icon and a status colour; any other
            // status clears what a recycled row showed before.
            if ("3".equals(records.get(position).status)) {
                holder.icon.setImageResource(R.drawable.wd_success);
                holder.statusText.setTextColor(getResources().getColor(R.color.wd_record_success));
            } else if ("5".equals(records.get(position).status)) {
                holder.icon.setImageResource(R.drawable.wd_failed);
                holder.statusText.setTextColor(getResources().getColor(R.color.wd_record_failed));
            } else {
                holder.icon.setImageDrawable(null);
                holder.statusText.setTextColor(getResources().getColor(R.color.wd_record_pending));
            }
        }

        /**
         * Looks up the row's views once, when the holder is created, so binding does not search
         * for them again.
         */
        class RecordViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView statusText;
            TextView reasonText;
            TextView titleText;
            TextView timeText;

            RecordViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.stat_icon);
                statusText = itemView.findViewById(R.id.stat_tv);
                reasonText = itemView.findViewById(R.id.fail_reason);
                titleText = itemView.findViewById(R.id.title);
                timeText = itemView.findViewById(R.id.time);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // All rows share one view type, so viewType is always the default 0.
            return createRecordHolder(parent, viewType);
        }

        /**
         * The cast holds because onCreateViewHolder only returns RecordViewHolder.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindRecordHolder((RecordViewHolder) holder, position);
        }
    }
}
