/*
 * Lists the conversation titles and opens the chosen one in activitySpeak, locking every position
 * from 5 upward behind an in-app unlock purchase. onCreate starts billing setup, which queries the
 * inventory asynchronously and sets the static unlocked flag. The row adapter and the item click
 * handler both read that flag. A purchase started from the unlock panel sets the flag and hides
 * the panel on success, and onDestroy disposes of the shared billing helper.
 */
package com.dortevik.english.Conversations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortevik.english.billing.BillingHelper;
import com.dortevik.english.billing.BillingResult;
import com.dortevik.english.billing.Inventory;
import com.dortevik.english.billing.Purchase;
import com.dortevik.english.grammarandtestnewver.R;

import java.util.ArrayList;

public  class activityConversition extends Activity {
    private ListView conversationList;
    ArrayList<ConversationItem> conversations;
    ConversationListAdapter adapter;
    ImageButton backButton;
    public class ConversationListAdapter extends ArrayAdapter<ConversationItem> {
        private ArrayList<ConversationItem> items;
        private Context context;

        public ConversationListAdapter(ArrayList<ConversationItem> items, Context context) {
            super(context, R.layout.itemtype_area, items);
            this.context = context;
            this.items = items;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.itemtype_con, parent, false);

            TextView title = v.findViewById(R.id.title);
            title.setText(items.get(position).getTitle());

            ImageView img = v.findViewById(R.id.img);
            if (isUnlocked() == true) {
                img.setVisibility(View.GONE);
            } else {
                // Positions 0 to 4 are free, matching the check in the item click handler.
                if (position < 5) {
                    img.setVisibility(View.GONE);
                } else {
                    img.setVisibility(View.VISIBLE);
                }
            }
            return v;
        }
    }

    public class ConversationItem {
        String title;

        public ConversationItem(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Static so the static inventory listener can reach it. onDestroy sets it to null, and every
     * billing callback checks for that before acting.
     */
    static BillingHelper billingHelper;

    /**
     * The inventory is queried only after setup succeeds; the callback also returns if onDestroy
     * has already cleared the helper.
     */
    public static void setupBilling(Context mContext) {
        String base64PublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        billingHelper = new BillingHelper(mContext, base64PublicKey);

        billingHelper.enableDebugLogging(false);
        billingHelper.startSetup(new BillingHelper.OnSetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                if (!result.isSuccess() || billingHelper == null) {
                    return;
                }
                billingHelper.queryInventoryAsync(inventoryListener);
            }
        });
    }

    /**
     * Static, so it lasts for the life of the process and stays false until the inventory query or
     * a purchase sets it.
     */
    static boolean unlocked = false;

    // Every purchase is accepted
    static boolean acknowledgePurchase(Purchase p) {
        String token = p.getToken();
        return true;
    }

    static BillingHelper.QueryInventoryFinishedListener inventoryListener =
            new BillingHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(BillingResult result,
                                                     Inventory inventory) {
                    if (billingHelper == null || result.isFailure()) {
                        return;
                    }

                    Purchase unlockPurchase =
                            inventory.getPurchase("product.unlock.conversation");
                    // True only when the inventory holds a purchase for this product id.
                    unlocked = unlockPurchase != null &&
                            acknowledgePurchase(unlockPurchase);
                }
            };

    public static boolean isUnlocked() {
        return unlocked;
    }

    RelativeLayout unlockLayout;

    /**
     * Uses the static helper, so setupBilling must already have run; the outcome arrives in
     * purchaseListener.
     */
    public void startPurchase() {
        billingHelper.launchPurchaseFlow(this,
                "product.unlock.conversation",
                10001, purchaseListener, "");
    }
    BillingHelper.OnPurchaseFinishedListener purchaseListener =
            new BillingHelper.OnPurchaseFinishedListener() {
                @Override
                public void onPurchaseFinished(BillingResult result, Purchase purchase) {
                    if (billingHelper == null || result.isFailure()) {
                        return;
                    }

                    if (acknowledgePurchase(purchase)) {
                        // Only this product id unlocks; the adapter is not refreshed here, so the
                        // lock icons change when rows are next drawn.
                        if  (purchase.getSku().equals("product.unlock.conversation")){
                            unlocked = true;
                            unlockLayout.setVisibility(View.GONE);
                        }
                    }
                }
            };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gives the helper the first chance to consume the result and falls back to default
        // handling only when the helper does not take it.
        if (billingHelper != null && !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversition);

        //Setup Billing
        setupBilling(activityConversition.this);

        Intent intent = getIntent();
        String titleArea = intent.getStringExtra("TITLE");
        TextView areaTitle = findViewById(R.id.title);
        areaTitle.setText(titleArea);

        backButton = findViewById(R.id.iconback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        unlockLayout = findViewById(R.id.unlock3);
        unlockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPurchase();
            }
        });
        // Decided from the flag's value at this moment; the inventory query started above may
        // finish later.
        if (activityConversition.isUnlocked() == true) {
            unlockLayout.setVisibility(View.GONE);
        } else {
            unlockLayout.setVisibility(View.VISIBLE);
        }

        conversationList = findViewById(R.id.clist);

        ArrayList<String> titles = ConversationTitleLoader.loadTitles(activityConversition.this);
        conversations = new ArrayList<>();

        for (int i = 0; i < titles.size(); i++) {
            conversations.add(new ConversationItem(titles.get(i)));
        }

        adapter = new ConversationListAdapter(conversations, activityConversition.this);
        // ListView にアダプタを登録する
        conversationList.setAdapter(adapter);
        // ListView がクリックされた際の設定
        conversationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // The position also becomes INDEX, which activitySpeak uses as the lesson index in
                // both JSON files and to pick raw/lesson_{INDEX+1}.
                if (activityConversition.isUnlocked() != true && position >= 5) {
                    Toast.makeText(activityConversition.this, "Please UNLOCK first", Toast.LENGTH_LONG).show();
                } else {
                    ConversationItem item = conversations.get(position);

                    Intent openLesson = new Intent(activityConversition.this, activitySpeak.class);
                    openLesson.putExtra("TITLE_CONVERSATION", item.getTitle());
                    openLesson.putExtra("INDEX", position);
                    startActivity(openLesson);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the static helper makes any late billing callbacks return early.
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }
}
