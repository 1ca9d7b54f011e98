/*
 * Binds bill records to rows showing name, amount and creation time. It reads the list it was
 * given on every bind and count, so its owner's in-place changes show up after a notify call. Each
 * amount is coloured by whether its text has a minus sign.
 */
package cn.beltevan.chat.kit.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevan.chat.R;

import java.util.List;

public class BillManagerAdapter extends RecyclerView.Adapter<BillManagerAdapter.ViewHolder> {



    private Context context;
    private List<BillManager> billManagers;


    public BillManagerAdapter(Context context, List<BillManager> billManagers) {
        this.context = context;
        this.billManagers = billManagers;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_bill_manager, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BillManager billManager = billManagers.get(position);
        holder.tvName.setText(billManager.getName());
        holder.tvMoney.setText(billManager.getMonery());
        holder.tvCreateTime.setText(billManager.getCreateTime());
        // The test reads back the text just set. Any amount containing "-" anywhere, such as
        // "-20.00", is shown black, and every other one, such as "20.00", uses colorLight.
        if(holder.tvMoney.getText().toString().contains("-")){
            holder.tvMoney.setTextColor(context.getResources().getColor(R.color.black));
        }else holder.tvMoney.setTextColor(context.getResources().getColor(R.color.colorLight));
    }

    @Override
    public int getItemCount() {
        return billManagers.size();
    }


    /**
     * Looks up the three row views once per inflated row, so binding only sets text and colour.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMoney;
        TextView tvCreateTime;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvMoney = view.findViewById(R.id.tvMoney);
            tvCreateTime = view.findViewById(R.id.tvCreateTime);
        }
    }

}
