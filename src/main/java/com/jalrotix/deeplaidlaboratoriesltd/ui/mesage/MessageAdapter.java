/*
 * Shows a list of MessageModel rows with title, description and a delete control. Confirming the
 * delete dialog removes the message from SQLite by its id, then removes it from the list and
 * redraws. The adapter keeps a reference to the list it was given, not a copy, so removals also
 * change the caller's list.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.mesage;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.MessageModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    /**
     * Used both to build the confirmation dialog and to open the database helper when a delete is
     * confirmed.
     */
    Context context;
    List<MessageModel> smsModel;

    public MessageAdapter(Context context, List<MessageModel> smsModel) {
        this.context = context;
        this.smsModel = smsModel;
    }

    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_mesage_item_view, parent, false);
        return new MessageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MessageAdapter.ViewHolder holder, int position) {
        // final so the listeners below capture this row's message; rebinding the holder replaces
        // its click listener with one for the new message.
        final MessageModel model = smsModel.get(position);
        holder.smsTitle.setText(model.getTitle());
        holder.smsDescription.setText(model.getDescription());
        holder.smsDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(context)
                        .setTitle("Delete entry")
                        .setMessage("Are you sure you want to delete this message?")
                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                SqliteDbHelper dbHelper = new SqliteDbHelper(context);
                                // Delete is by the model's id, and removal from the list is by the
                                // object rather than the bound position, so it still hits the
                                // right item after earlier deletions shift positions.
                                dbHelper.deleteMessage(model.getId());
                                smsModel.remove(model);
                                // The whole list is redrawn because the removed item's position is
                                // not tracked.
                                notifyDataSetChanged();
                            }
                        })

                        // A null listener allows the button to dismiss the dialog and take no further action.
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(R.drawable.dialog_warning)
                        .show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return smsModel.size();
    }

    /**
     * Caches the row's title, description and delete views so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView smsTitle, smsDescription, smsDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            smsTitle = itemView.findViewById(R.id.title_tv);
            smsDescription = itemView.findViewById(R.id.sms_description_tv);
            smsDelete = itemView.findViewById(R.id.mesage_delete_tv);
        }
    }
}
