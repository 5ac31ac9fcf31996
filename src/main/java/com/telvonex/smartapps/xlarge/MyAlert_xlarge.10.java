/*
 * Backs an alert-settings screen built around a list of devices. Parallel string lists hold each
 * device's name, status and state, and an adapter turns them into rows, each with an enable
 * checkbox and a delete button. Checking, unchecking or deleting a row updates those lists and a
 * shared count of checked devices. When that count falls to zero, the fifteen phone alert
 * checkboxes are disabled; otherwise they are enabled. After each delete, the list view's height
 * is recomputed from its rows and the expand button is resized from the remaining row count, while
 * a background task owns the shared progress dialog.
 */
package com.telvonex.smartapps.xlarge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list adapter that draws each device row with its checkboxes and
 * delete button, the layout helper that sizes the list view, and the background
 * task that shows a progress dialog for alerts.
 */
public class MyAlert_xlarge extends CountTimer {

    /**
     * These six checkboxes and smartphone through smartphone8 are switched on and off together as
     * one group. All fifteen must be assigned before a checked row is drawn or clicked, because
     * the adapter calls setEnabled on each of them with no null check.
     */
    CheckBox PADSmrtPhn;
    CheckBox arngmntInstlSmrtPhn;
    CheckBox balNUsgSmartphone;
    /**
     * Shared with taskAlert, whose constructor replaces it with a new dialog each time a task is
     * created.
     */
    ProgressDialog dialog;
    int height;
    CheckBox highEnrgySmrtPhn;
    CheckBox highUsgSmrtPhn;
    Intent i;
    CheckBox mtrRdSmartphone;
    ListView myListView;
    public CheckBox smartphone;
    public CheckBox smartphone1;
    public CheckBox smartphone2;
    public CheckBox smartphone3;
    public CheckBox smartphone4;
    public CheckBox smartphone5;
    public CheckBox smartphone6;
    public CheckBox smartphone7;
    public CheckBox smartphone8;
    /**
     * Counts confirmed deletes. It is subtracted from the size of listOfDevicesstatus, which never
     * shrinks, to get the rows still shown: three statuses with one delete leave 3 - 1 = 2.
     */
    int incralert=0;
    /**
     * Counts devices checked through row clicks. A delete decrements it when the removed row's
     * status1 contains "1", and an uncheck decrements it only while it is positive.
     */
    int checkphonelist=0;
    boolean show = false;
    /**
     * Mirrors whether the fifteen-checkbox group was last enabled (true) or disabled (false).
     */
    boolean smartphoneCheckbox = false;
    /**
     * The lists are read by row position: name, status and status1 hold "1" or "0", and state is
     * set to "D" on delete. listOfDevicesname1 and listOfDevicesstate1 are a second pair that is
     * matched by searching for the device name.
     */
    List<String> listOfDevicesname = new ArrayList<String>();
    List<String> listOfDevicesstatus = new ArrayList<String>();
    List<String> listOfDevicesstatus1 = new ArrayList<String>();
    List<String> listOfDevicesstate = new ArrayList<String>();
    List<String> listOfDevicesstate1 = new ArrayList<String>();
    List<String> listOfDevicesname1 = new ArrayList<String>();

    /**
     * Builds one row per device name and wires that row's checkbox and delete button to the shared
     * lists and counters.
     */
    class MyCustomAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            // Shrinks only when a delete removes a name, which happens only while more than one
            // device remains.
            return listOfDevicesname.size();
        }

        @Override
        public String getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position,View cView, ViewGroup parnt)
        {
            // A fresh row is inflated on every call and cView is ignored, so listeners are
            // attached again each time. Because Utility's measuring pass also calls getView,
            // measuring can enable the checkbox group too.
            LayoutInflater li=getLayoutInflater();
            View row= li.inflate(R.layout.phone_list_item,parnt,false);

            final TextView text = (TextView) row.findViewById(R.id.profilename);
            final TextView text2 = (TextView) row.findViewById(R.id.profilename1);
            final CheckBox text3 = (CheckBox) row.findViewById(R.id.enable);
            final Button del = (Button) row.findViewById(R.id.delete);

            // A row is live only while status size minus deletes is positive. For example, one
            // device deleted through the single-device branch gives 1 - 1 = 0, so the placeholder
            // is shown instead.
            if(listOfDevicesstatus.size()-incralert>0) {
                text.setText(listOfDevicesname.get(position));

                // A status1 value is treated as checked if it contains "1" anywhere, not only when
                // it equals "1".
                if (listOfDevicesstatus1.get(position).contains("1")) {
                    text3.setChecked(true);
                }

                // Drawing a checked row enables the whole group, but drawing an unchecked row
                // never disables it; only the click and delete handlers turn the group off.
                if(text3.isChecked()){
                    smartphone.setEnabled(true);
                    smartphone1.setEnabled(true);
                    smartphone2.setEnabled(true);
                    smartphone3.setEnabled(true);
                    smartphone4.setEnabled(true);
                    smartphone5.setEnabled(true);
                    smartphone6.setEnabled(true);
                    smartphone7.setEnabled(true);
                    smartphone8.setEnabled(true);

                    mtrRdSmartphone.setEnabled(true);
                    highUsgSmrtPhn.setEnabled(true);
                    PADSmrtPhn.setEnabled(true);
                    highEnrgySmrtPhn.setEnabled(true);
                    balNUsgSmartphone.setEnabled(true);
                    arngmntInstlSmrtPhn.setEnabled(true);
                    smartphoneCheckbox = true;
                }

                // Asks for confirmation first. The dialog cannot be cancelled, so the user must
                // choose Yes or No.
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        AlertDialog.Builder alert=new AlertDialog.Builder(MyAlert_xlarge.this);
                        alert.setCancelable(false);
                        alert.setTitle(getText(R.string.notification));
                        alert.setMessage("Do you want to delete this Device?");
                        alert.setPositiveButton("Yes",new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog,int whichButton)
                            {


                                // Reads the row's status1 before any removal, so the count drops
                                // only if the deleted device was checked.
                                if(listOfDevicesstatus1.get(position).contains("1")) {
                                    checkphonelist--;
                                }

                                if(checkphonelist<=0)
                                {
                                    smartphone.setEnabled(false);
                                    smartphone1.setEnabled(false);
                                    smartphone2.setEnabled(false);
                                    smartphone3.setEnabled(false);
                                    smartphone4.setEnabled(false);
                                    smartphone5.setEnabled(false);
                                    smartphone6.setEnabled(false);
                                    smartphone7.setEnabled(false);
                                    smartphone8.setEnabled(false);
                                    mtrRdSmartphone.setEnabled(false);
                                    highUsgSmrtPhn.setEnabled(false);
                                    PADSmrtPhn.setEnabled(false);
                                    highEnrgySmrtPhn.setEnabled(false);
                                    balNUsgSmartphone.setEnabled(false);
                                    arngmntInstlSmrtPhn.setEnabled(false);
                                    smartphoneCheckbox = false;

                                }

                                // For the last remaining device, its entries are not removed from
                                // the lists. The row is hidden behind the placeholder text and its
                                // entries become "0" and "D", so getCount stays 1 and the row
                                // count reaches zero through incralert.
                                if(listOfDevicesname.size() == 1)
                                {
                                    text2.setVisibility(View.VISIBLE);
                                    text.setVisibility(View.INVISIBLE);
                                    text3.setVisibility(View.INVISIBLE);
                                    del.setVisibility(View.INVISIBLE);
                                    // Finds the device in the second list by name and marks both
                                    // lists. If no name matches, nothing is marked.
                                    for (int i = 0; i < listOfDevicesname1.size(); i++){
                                        if (listOfDevicesname.get(position).equals(listOfDevicesname1.get(i))) {
                                            listOfDevicesstate.set(position,"D");
                                            listOfDevicesstatus.set(position,"0");
                                            listOfDevicesstatus1.set(position,"0");
                                            listOfDevicesstate1.set(i, "D");
                                            break;
                                        }
                                    }

                                    smartphone.setEnabled(false);
                                    smartphone1.setEnabled(false);
                                    smartphone2.setEnabled(false);
                                    smartphone3.setEnabled(false);
                                    smartphone4.setEnabled(false);
                                    smartphone5.setEnabled(false);
                                    smartphone6.setEnabled(false);
                                    smartphone7.setEnabled(false);
                                    smartphone8.setEnabled(false);
                                    mtrRdSmartphone.setEnabled(false);
                                    highUsgSmrtPhn.setEnabled(false);
                                    PADSmrtPhn.setEnabled(false);
                                    highEnrgySmrtPhn.setEnabled(false);
                                    arngmntInstlSmrtPhn.setEnabled(false);
                                    balNUsgSmartphone.setEnabled(false);
                                    smartphoneCheckbox = false;

                                }
                                else {

                                    // With several devices, name and status1 lose the entry at
                                    // this position, so later rows shift down one index. status
                                    // and state keep their length, and notifyDataSetChanged then
                                    // redraws the rows.
                                    for (int i = 0; i < listOfDevicesname1.size(); i++) {

                                        if (listOfDevicesname.get(position).equals(listOfDevicesname1.get(i))) {
                                            listOfDevicesname.remove(position);
                                            listOfDevicesstate.set(position,"D");
                                            listOfDevicesstatus.set(position,"0");
                                            listOfDevicesstatus1.remove(position);
                                            listOfDevicesstate1.set(i, "D");
                                            notifyDataSetChanged();
                                            break;
                                        }

                                    }
                                }

                                // Counting the delete first makes the height below use the reduced
                                // row count.
                                incralert++;
                                Utility.setListViewHeightBasedOnChildren(myListView);
                                final Button expand = (Button)findViewById(R.id.expandlabel);
                                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) expand.getLayoutParams();
                                // Allows 50 dp per remaining row, plus 70 dp, or 110 dp when none
                                // remain. For example, three statuses with one delete give 2 * 50
                                // + 70 = 170 dp, which is 340 px at density 2.0.
                                int listsize = (listOfDevicesstatus.size()-incralert)*50;
                                final float scale = getResources().getDisplayMetrics().density;
                                if(listsize == 0){
                                    params1.height = (int) ((listsize+110) * scale);
                                } else {
                                    params1.height = (int) ((listsize+70) * scale);
                                }
                                expand.setLayoutParams(params1);
                            }
                        });
                        // No only closes the dialog and leaves the lists and counters unchanged.
                        alert.setNegativeButton("No", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });
                        alert.show();
                    }
                });

                text3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // isChecked already reflects the toggle this click made, so checked means
                        // the device was just enabled.
                        if (text3.isChecked()) {
                            listOfDevicesstatus.set(position, "1");
                            listOfDevicesstatus1.set(position, "1");
                            checkphonelist++;
                        } else {
                            listOfDevicesstatus.set(position, "0");
                            listOfDevicesstatus1.set(position, "0");

                            // The guard keeps the count from going negative when a box that was
                            // drawn checked, and so never counted, is unchecked.
                            if (checkphonelist > 0)
                                checkphonelist--;
                        }

                        // Recomputes the group's state from the count alone, so it disables
                        // everything when the last counted device is unchecked.
                        if (checkphonelist <= 0) {
                            smartphone.setEnabled(false);
                            smartphone1.setEnabled(false);
                            smartphone2.setEnabled(false);
                            smartphone3.setEnabled(false);
                            smartphone4.setEnabled(false);
                            smartphone5.setEnabled(false);
                            smartphone6.setEnabled(false);
                            smartphone7.setEnabled(false);
                            smartphone8.setEnabled(false);
                            mtrRdSmartphone.setEnabled(false);
                            highUsgSmrtPhn.setEnabled(false);
                            PADSmrtPhn.setEnabled(false);
                            highEnrgySmrtPhn.setEnabled(false);
                            arngmntInstlSmrtPhn.setEnabled(false);
                            balNUsgSmartphone.setEnabled(false);
                            smartphoneCheckbox = false;
                        } else {

                            smartphone.setEnabled(true);
                            smartphone1.setEnabled(true);
                            smartphone2.setEnabled(true);
                            smartphone3.setEnabled(true);
                            smartphone4.setEnabled(true);
                            smartphone5.setEnabled(true);
                            smartphone6.setEnabled(true);
                            smartphone7.setEnabled(true);
                            smartphone8.setEnabled(true);
                            mtrRdSmartphone.setEnabled(true);
                            highUsgSmrtPhn.setEnabled(true);
                            PADSmrtPhn.setEnabled(true);
                            highEnrgySmrtPhn.setEnabled(true);
                            arngmntInstlSmrtPhn.setEnabled(true);
                            balNUsgSmartphone.setEnabled(true);
                            smartphoneCheckbox = true;
                        }
                    }
                });
            }
            else
            {
                // The placeholder row takes the place of the name, checkbox and delete button once
                // no device rows remain.
                text2.setVisibility(View.VISIBLE);
                text.setVisibility(View.INVISIBLE);
                text3.setVisibility(View.INVISIBLE);
                del.setVisibility(View.INVISIBLE);
            }

            return row;
        }
    }

    /**
     * A static helper, so it can be called from the delete handler without an activity instance.
     */
    public static class Utility
    {
        /**
         * Sets the list's height to the sum of every row's measured height plus one divider
         * between each pair of rows. For example, three rows of 60 px with 1 px dividers give 180
         * + 2 = 182 px.
         */
        public static void setListViewHeightBasedOnChildren(ListView listView)
        {
            ListAdapter listAdapter = listView.getAdapter();
            // With no adapter there are no rows to measure, so the height is left as it is.
            if (listAdapter == null)
            {

                return;
            }

            int totalHeight = 0;
            // Width is capped at the list's width, and height is left unconstrained so each row
            // reports its natural height.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),View.MeasureSpec.AT_MOST);
            for (int i = 0; i < listAdapter.getCount(); i++)
            {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight+ (listView.getDividerHeight()*(listAdapter.getCount()-1));
            listView.setLayoutParams(params);
            // Applies the new height on the next layout pass.
            listView.requestLayout();
        }
    }

    boolean alert = false;

    /**
     * Creates the shared progress dialog when the task is constructed and shows it on the UI
     * thread before any background work starts.
     */
    private class taskAlert extends AsyncTask<Long, Integer, Integer>
    {
        boolean flag = false;
        boolean flag1 = false;
        boolean flag2 = false;

        /**
         * The message prepared for a server failure; err and the flags start unset.
         */
        String errMsg = "Communication failure with Server.";
        String err;
        boolean editMsg = false;

        public taskAlert() {
            dialog = new ProgressDialog(MyAlert_xlarge.this);
            // Keeps the dialog from closing when the user touches outside it while the update
            // runs.
            dialog.setCanceledOnTouchOutside(false);
            editMsg = false;
        }

        @Override
        protected void onPreExecute() {
            dialog.setTitle("Alerts");
            dialog.setMessage("Updating.. Please wait...");
            dialog.show();
        }

    }

}
