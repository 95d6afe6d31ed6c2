/*
 * Works out which promo quota redemptions belong to the discount lines of a cart, and keeps those
 * redemptions as JSON lists on each BeanCartItem. The public applyPromoQuota filters the current
 * and pending carts down to DISCOUNT items and first looks for redeems that must be handed back,
 * because a promo mapping was dropped or a quantity fell. Any such redeems end the call through
 * the Listener. Otherwise it builds a map from each item to the promo ids to redeem, one id per
 * added unit. The static Gson helpers turn redeem lists into JSON and back, and the remaining
 * methods merge, strip, copy or check those lists on items that are already in the cart.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.PromoQuotaRedeem;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.PromoQuota;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

import lombok.Data;
import lombok.ToString;

import com.google.gson.Gson;

/**
 * The instance methods keep only the context field as state, and applyPromoQuota overwrites it on
 * every call. The static helpers work on the lists passed in and change the items in place.
 */
public class UtilsPromoQuota {


    /**
     * Assigned at the start of each applyPromoQuota call and not read by any other shown method.
     */
    private Context context;

    private static final String PRODUCT_STATUS_OLD = "old";
    private static final String PRODUCT_STATUS_ADD = "add";
    private static final String PRODUCT_STATUS_SUBTRACT = "subtract";
    /**
     * Compared case-insensitively with the item status in addPromoJsonToItem. A deleted item
     * always gets the transaction JSON in place of a merge.
     */
    private static final String PRODUCT_STATUS_DELETED = "delete";


    /**
     * When the listener is non-null, applyPromoQuota calls one of these per run.
     * onInvalidPromoQuotaItems has priority. Next comes onDone if the id map has entries, and
     * onEmptyPromoQuota is called otherwise.
     */
    public interface Listener{
        void onDone(@NonNull PromoQuotaResult result);
        void onInvalidPromoQuotaItems(@NonNull LinkedHashMap<BeanCartItem, ArrayList<PromoQuotaRedeem>> map);
        void onEmptyPromoQuota();
    }

    /**
     * Parses a single redeem object. A JSON array string would not fit PromoQuotaRedeem, so use
     * getRedeemedPromos for lists.
     */
    public @NonNull PromoQuotaRedeem getRedeemedPromo(@NonNull String json){
        return new Gson().fromJson(json, PromoQuotaRedeem.class);
    }

    /**
     * Gives null when checkJson rejects the text, so null, blank or array-shaped input never
     * reaches Gson. Text between braces is still parsed by Gson as it stands.
     */
    public PromoQuota getPromoQuotaFromJson(String promoQuota){
        PromoQuota promoQuota1;
       if(checkJson(promoQuota)){
           promoQuota1 = new Gson().fromJson(promoQuota, PromoQuota.class);
       }else {
           promoQuota1 = null;
       }
        return promoQuota1;
    }

    private boolean checkJson(String promoQuota){
        // Surrounding whitespace and line breaks inside the object are allowed.
        Pattern regex = Pattern.compile("^\\s*\\{(.+)\\}\\s*$", Pattern.DOTALL);
        // The null test must come before matcher(), which throws NullPointerException on a null
        // input.
        if(promoQuota == null) return false;
        return regex.matcher(promoQuota).matches();
    }

    /**
     * Inverse of getPromoQuotaFromJson. A null promoQuota serializes to the JSON literal null,
     * which checkJson later rejects.
     */
    public String getPromoQuotaToJson(PromoQuota promoQuota){
        return new Gson().toJson(promoQuota, PromoQuota.class);
    }

    /**
     * The TypeToken keeps the element type, which a plain ArrayList class token would lose to
     * erasure, so entries come back as PromoQuotaRedeem. Gson may return null for this input, and
     * addPromoJsonToItem checks for that.
     */
    public static ArrayList<PromoQuotaRedeem> getRedeemedPromos(@NonNull String json){
        Type arr  = new TypeToken<ArrayList<PromoQuotaRedeem>>(){}.getType();
        return new Gson().fromJson(json, arr);
    }
    /**
     * An empty list becomes "[]", which is what mappedPromoQuotaRedeem stores on an item that has
     * no matching redeems.
     */
    public static String addPromoQuotaToJson(ArrayList<PromoQuotaRedeem> promoQuotaRedeems){
        return new Gson().toJson(promoQuotaRedeems);
    }

    /**
     * For each source item, copies its JSON onto every DISCOUNT item in beanCartItems with the
     * same promo id. The comparison is case-sensitive. When several source items share a promo id,
     * the last one in items wins. Each source promo id must be non-null.
     */
    public static void updatePromoQuotaInCartItems(@NonNull ArrayList<BeanCartItem> beanCartItems, @NonNull ArrayList<BeanCartItem> items){

        for(BeanCartItem item : items){
            for(BeanCartItem item2 : beanCartItems){
                if(item2.getType().equals(BeanCartItem.Type.DISCOUNT)){
                    if(item.getPromoId().equals(item2.getPromoId())){
                        item2.setPromoQuotaJson(item.getPromoQuotaJson());
                    }
                }
            }
        }

    }


    /**
     * Each item collects its redeems independently, so a redeem whose promo id matches two items
     * is written to both. The list returned by the helper is dropped here.
     */
    public static void mapRedeemQuotaToItems(@NonNull ArrayList<BeanCartItem> promoItems, @NonNull ArrayList<PromoQuotaRedeem> promoQuotaRedeems){
        for(BeanCartItem item : promoItems){
             mappedPromoQuotaRedeem(item, promoQuotaRedeems);
        }
    }
    /**
     * Collects this item's redeems by case-insensitive promo id. With stored JSON, these are
     * appended to it. Without stored JSON, the item is set to these alone.
     */
    private static ArrayList<PromoQuotaRedeem> mappedPromoQuotaRedeem(@NonNull BeanCartItem item, @NonNull ArrayList<PromoQuotaRedeem> promoQuotaRedeems){
        ArrayList<PromoQuotaRedeem> quotaReturnRedeems = new ArrayList<>();
        for(PromoQuotaRedeem r : promoQuotaRedeems){
            // An item with an empty promo id collects nothing, but the block below still writes
            // JSON for it: its stored list is re-serialized, or "[]" is stored when it had none.
            if(!TextUtils.isEmpty(item.getPromoId())){
                if(r.getPromoId().equalsIgnoreCase(item.getPromoId())){
                    quotaReturnRedeems.add(r);
                }
            }
        }

        if(item.getPromoQuotaJson() != null){

                // Example: stored [A1] plus collected [A2] is rewritten as [A1, A2]. The stored
                // entries stay first.
                ArrayList<PromoQuotaRedeem> promoQuotaRedeems1 = getRedeemedPromos(item.getPromoQuotaJson());
                promoQuotaRedeems1.addAll(quotaReturnRedeems);
                item.setPromoQuotaJson(addPromoQuotaToJson(promoQuotaRedeems1));
            }else {
                item.setPromoQuotaJson(addPromoQuotaToJson(quotaReturnRedeems));
            }


        return quotaReturnRedeems;
    }


    /**
     * Both carts are reduced to DISCOUNT items here, and only those items are compared in the
     * checks below. Order matters: the invalid-redeem check runs first and returns early, so no
     * new redeems are computed while old ones still need handing back.
     */
    public void applyPromoQuota(@NonNull Context context, @NonNull ArrayList<BeanCartItem> cart, @NonNull ArrayList<BeanCartItem> pendingCart, Listener listener){

        this.context = context;
        ArrayList<BeanCartItem> cartItems = filterItemByDiscount(cart);
        ArrayList<BeanCartItem> pendingCartItems = filterItemByDiscount(pendingCart);


        LinkedHashMap<BeanCartItem, ArrayList<PromoQuotaRedeem>> map = checkForAllInvalidPromoQuotaItems(cartItems, pendingCartItems);
       // With a null listener, a non-empty map does not stop the method. The id map is then still
       // built but reaches no one.
       if(listener != null && map.size() > 0 ){
           listener.onInvalidPromoQuotaItems(map);
           return;
       }

       // Calls the private overload, which filters the already filtered lists a second time. That
       // has no effect on the result.
       PromoQuotaResult result = applyPromoQuota(cartItems, pendingCartItems);

       // The private overload always sets a map, so an empty map is the only way to reach
       // onEmptyPromoQuota while a listener is present.
       if(listener != null && result.getBeanCartMap() != null &&  result.getBeanCartMap().size() > 0){
           listener.onDone(result);
       }else {
           if(listener != null) listener.onEmptyPromoQuota();
       }
    }


    /**
     * Compares the cart items with the pending items and maps each discount item to the promo ids
     * to redeem, one id for each unit of quantity added since the pending cart.
     */
    private @NonNull PromoQuotaResult checkCartItemsForAppliedQuotaPromos2(
            @NonNull ArrayList<BeanCartItem> cartItems,
            @NonNull ArrayList<BeanCartItem> pendingItems
    ){


        LinkedHashMap<BeanCartItem, ArrayList<String>> beanCartMap = new LinkedHashMap<>();
        // In the equal-size branch this list is replaced for each item, so each value holds only
        // the ids gathered for that item.
        ArrayList<String> arrayList = new ArrayList<>();

        // Three cases by size: equal sizes compare pairs, a larger cart also treats unmatched
        // lines as new, and a pending cart larger than the cart matches neither branch, which
        // leaves the map empty.
        if(cartItems.size() == pendingItems.size()){
            for(BeanCartItem pendingItem : pendingItems){
                for(BeanCartItem item : cartItems){
                    // Items are paired by id case-insensitively, and every cart item is checked
                    // against every pending item.
                    if(item.getId().equalsIgnoreCase(pendingItem.getId())){
                        if(item.getType().equals(BeanCartItem.Type.DISCOUNT) && pendingItem.getType().equals(BeanCartItem.Type.DISCOUNT)){
                                if(item.getMappedPromoItem() != null){
                                    arrayList = new ArrayList<>();
                                    // The cart item gained a promo mapping since the pending cart,
                                    // so each quota promo adds its id qtyPromoToApply times.
                                    // Example: promo P with qtyPromoToApply 2.0 gives [P, P]. The
                                    // int cast truncates, so 1.5 gives one id.
                                    if(item.getMappedPromoItem() != null && pendingItem.getMappedPromoItem() == null){
                                       for(ModelPromoV2 promoItem : item.getMappedPromoItem()){
                                           if(promoItem.getPromoQuota() != null && promoItem.getPromoQuota().isQuota()){
                                               int promoQty = (int) promoItem.getQtyPromoToApply();
                                               for(int i = 0; i < promoQty; i++){
                                                   arrayList.add(promoItem.getMId());
                                               }
                                           }
                                       }
                                       beanCartMap.put(item, arrayList);
                                    }else if(pendingItem.getMappedPromoItem() != null && item.getMappedPromoItem() != null && item.getMappedPromoItem().size() == pendingItem.getMappedPromoItem().size()){

                                        for(ModelPromoV2 promoItem : item.getMappedPromoItem()){
                                            for(ModelPromoV2 promoItem2 : pendingItem.getMappedPromoItem()){
                                                if(promoItem.getMId().equalsIgnoreCase(promoItem2.getMId())){
                                                    if(promoItem.getPromoQuota() != null && promoItem.getPromoQuota().isQuota()){
                                                        // An equal or lower quantity adds nothing, and the
                                                        // item is then left out of the map.
                                                        if(item.getQty() > pendingItem.getQty()){
                                                            int addedQty = (int) (item.getQty() - pendingItem.getQty());
                                                            for(int j = 0; j < addedQty; j++){
                                                                arrayList.add(promoItem.getMId());
                                                            }
                                                            beanCartMap.put(item, arrayList);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    }

                                }
                        }
                    }
                }


            }

        }else if(cartItems.size() > pendingItems.size()){
            ArrayList<BeanCartItem> matchedCartItem = new ArrayList<>();
            // With an empty pending cart, every discount item that has a quota promo and no stored
            // JSON gets its own promo id once per unit. Example: qty 3 gives [id, id, id]. Items
            // that already carry JSON are skipped.
            if(pendingItems.size() == 0){
                for(BeanCartItem item : cartItems ){
                    arrayList = new ArrayList<>();
                    if(item.getType().equals(BeanCartItem.Type.DISCOUNT)){
                        if(item.getMappedPromoItem() != null && item.getPromoQuotaJson() == null){
                            if(isItemPromoQuota(item)){
                                int itemQty = (int) item.getQty();
                                for(int i = 0; i < itemQty; i++){
                                    arrayList.add(item.getPromoId());
                                }
                                beanCartMap.put(item, arrayList);
                            }
                        }
                    }
                }
        }else {
                for(BeanCartItem pendingItem : pendingItems) {
                    for (final BeanCartItem item : cartItems) {
                        if (item.getId().equalsIgnoreCase(pendingItem.getId())) {
                            if (item.getType().equals(BeanCartItem.Type.DISCOUNT)) {
                                if (item.getMappedPromoItem() != null) {
                                    // The item is recorded as matched even when it produces no
                                    // ids. This keeps it out of the unmatched pass below, so it
                                    // cannot also be given ids for its full quantity.
                                    matchedCartItem.add(item);
                                    arrayList = new ArrayList<>();

                                    // No redeems are stored yet, so each quota promo gets the full
                                    // cart quantity, and all promos share one list. Example: qty 2
                                    // with quota promos P and Q gives [P, P, Q, Q].
                                    if (item.getPromoQuotaJson() == null) {
                                        for(ModelPromoV2 promoItem : item.getMappedPromoItem()){
                                                if (promoItem.getPromoQuota() != null && promoItem.getPromoQuota().isQuota()) {
                                                    int itemQty = (int) item.getQty();
                                                    for(int i = 0; i < itemQty; i++){
                                                        arrayList.add(promoItem.getMId());
                                                    }
                                                    beanCartMap.put(item, arrayList);
                                                }
                                        }
                                    } else if (item.getPromoQuotaJson() != null && item.getMappedPromoItem() != null && pendingItem.getMappedPromoItem() != null) {
                                        // Redeems are already stored, so only the units added
                                        // since the pending cart count. A lower or equal quantity
                                        // leaves the item out of the map.
                                        if(pendingItem.getQty() < item.getQty()){
                                            ArrayList<String> promoIds = new ArrayList<>();
                                            for (ModelPromoV2 promoItem : item.getMappedPromoItem()) {
                                                for (ModelPromoV2 promoItem2 : pendingItem.getMappedPromoItem()) {
                                                    if (promoItem.getPromoQuota() != null && promoItem.getPromoQuota().isQuota()) {
                                                        if (promoItem2.getMId().equalsIgnoreCase(promoItem.getMId())) {
                                                                // The difference is cast to int on each check.
                                                                // Example: 4.0 minus 2.5 is 1.5, which truncates to
                                                                // one id.
                                                                for(int i = 0; i < (int)(item.getQty() - pendingItem.getQty()); i++){
                                                                    promoIds.add(promoItem.getMId());
                                                                }
                                                            beanCartMap.put(item, promoIds);
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }

                            }
                        }
                    }
                }

                // Cart items with no pending counterpart are treated as new and get ids for their
                // full qty. This pass runs whether or not any item matched, and removeAll
                // relies on BeanCartItem.equals.
                if(cartItems.size() > 0){
                    ArrayList<BeanCartItem> unmatchedCartItem = new ArrayList<>(cartItems);
                    unmatchedCartItem.removeAll(matchedCartItem);
                    for(BeanCartItem beanCartItem : unmatchedCartItem){
                        arrayList = new ArrayList<>();
                        // Items without a promo mapping are never put in the map, even though they
                        // are unmatched.
                        if(beanCartItem.getMappedPromoItem() != null){
                            for(ModelPromoV2 promoItem : beanCartItem.getMappedPromoItem()){
                                if(promoItem.getPromoQuota() != null && promoItem.getPromoQuota().isQuota()){
                                    int itemQty = (int) beanCartItem.getQty();
                                    for(int i = 0; i < itemQty; i++){
                                        arrayList.add(promoItem.getMId());
                                    }
                                    beanCartMap.put(beanCartItem, arrayList);
                                }
                            }

                        }

                    }
                }
        }
        }



        // Only beanCartMap is set. The cartItems field of the result stays null.
        PromoQuotaResult result = new PromoQuotaResult();
        result.setBeanCartMap(beanCartMap);
        return result;

    }


    /**
     * True at the first mapped promo that has a quota object with isQuota set. A null mapping, or
     * promos that have no quota, give false.
     */
    private boolean isItemPromoQuota(@NonNull BeanCartItem item){

        if(item.getMappedPromoItem() != null){
            for(ModelPromoV2 promoItem : item.getMappedPromoItem()){
                if(promoItem.getPromoQuota() != null){
                    if(promoItem.getPromoQuota().isQuota()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds a map from each item to the stored redeems that must be given back. Redeems are taken
     * per quota promo, up to the quantity lost since the pending cart, or the pending quantity
     * when a mapping disappeared. Keys are cart items, except in the empty-cart branch, where
     * pending items are the keys.
     */
    private @NonNull LinkedHashMap<BeanCartItem, ArrayList<PromoQuotaRedeem>> checkForAllInvalidPromoQuotaItems(@NonNull ArrayList<BeanCartItem> cartItems, @NonNull ArrayList<BeanCartItem> pendingItems){

        LinkedHashMap<BeanCartItem, ArrayList<PromoQuotaRedeem>> promoQuotaRedeemHashMap = new LinkedHashMap<>();
        ArrayList<PromoQuotaRedeem> quotaRedeems = new ArrayList<>();
        ArrayList<PromoQuotaRedeem> promoQuotaRedeems2;
        ArrayList<PromoQuotaRedeem> promoQuotaRedeems;
        int qty = 0;
        // With equal sizes, a pair is considered only when both items carry stored JSON and their
        // ids match case-insensitively.
        if(cartItems.size() == pendingItems.size()){

            for(BeanCartItem promoItem : cartItems){
                for(BeanCartItem promoItem2 : pendingItems){
                    if(promoItem.getPromoQuotaJson() != null && promoItem2.getPromoQuotaJson() != null){
                        if(promoItem.getId().equalsIgnoreCase(promoItem2.getId())){
                            if(promoItem.getType().equals(BeanCartItem.Type.DISCOUNT)){

                                // The cart item lost its promo mapping, so redeems are read from
                                // the cart item's own JSON, up to the pending quantity for each
                                // quota promo of the pending item. Example: pending qty 2 and
                                // stored redeems r1, r2, r3 for promo P give r1, r2.
                                if(promoItem.getMappedPromoItem() == null && promoItem2.getMappedPromoItem() != null){
                                    quotaRedeems = new ArrayList<>();
                                    promoQuotaRedeems2 = getRedeemedPromos(promoItem.getPromoQuotaJson());
                                    for(ModelPromoV2 promo : promoItem2.getMappedPromoItem()){
                                        if(promo.getPromoQuota().isQuota()){
                                            qty = (int) promoItem2.getQty();
                                            int pos = 0;
                                            if(promoQuotaRedeems2 == null) continue;
                                            ArrayList<PromoQuotaRedeem> promoQuotaRedeemArrayList = new ArrayList<>();
                                            for(PromoQuotaRedeem r : promoQuotaRedeems2){
                                                if(r.getPromoId().equalsIgnoreCase(promo.getMId())){
                                                    promoQuotaRedeemArrayList.add(r);
                                                }
                                            }
                                            // At most qty of the redeems stored for this promo id
                                            // are taken. The break compares
                                            // against the total list size, which includes redeems
                                            // from earlier promos.
                                            for(int i = pos; i < qty && i < promoQuotaRedeemArrayList.size(); i++){
                                                quotaRedeems.add(promoQuotaRedeemArrayList.get(i));
                                                if(quotaRedeems.size() == qty) break;
                                            }

                                        }
                                    }
                                    // Items with nothing to give back are not put in the map, so
                                    // an empty map means everything is valid.
                                    if(quotaRedeems.size() == 0) continue;
                                    promoQuotaRedeemHashMap.put(promoItem, quotaRedeems);

                                }else if (promoItem.getMappedPromoItem() != null && promoItem2.getMappedPromoItem() != null
                                        && promoItem.getMappedPromoItem().size() == promoItem2.getMappedPromoItem().size()) {
                                    quotaRedeems = new ArrayList<>();
                                    promoQuotaRedeems2 = getRedeemedPromos(promoItem.getPromoQuotaJson());
                                    for(ModelPromoV2 promo : promoItem.getMappedPromoItem()){
                                        for(ModelPromoV2 promo2 : promoItem2.getMappedPromoItem()){
                                            if(promo.getMId().equalsIgnoreCase(promo2.getMId())){
                                                if(promo.getPromoQuota().isQuota()){
                                                    if(promoItem.getQty() < promoItem2.getQty()){
                                                        qty = (int) (promoItem2.getQty() - promoItem.getQty());
                                                        int pos = 0;
                                                        if(promoQuotaRedeems2 == null) continue;
                                                        ArrayList<PromoQuotaRedeem> promoQuotaRedeemArrayList = new ArrayList<>();
                                                        for(PromoQuotaRedeem r : promoQuotaRedeems2){
                                                            if(r.getPromoId().equalsIgnoreCase(promo2.getMId())){
                                                                promoQuotaRedeemArrayList.add(r);
                                                            }
                                                        }
                                                        for(int i = pos; i < qty && i < promoQuotaRedeemArrayList.size(); i++){
                                                            quotaRedeems.add(promoQuotaRedeemArrayList.get(i));
                                                            if(quotaRedeems.size() == qty) break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    if(quotaRedeems.size() == 0)continue;
                                    promoQuotaRedeemHashMap.put(promoItem, quotaRedeems);
                                }
                            }
                        }
                    }
                }
            }
        }else if(pendingItems.size() > cartItems.size()){
            // The cart has no discount lines left, so every pending item with JSON and a mapping
            // gives back up to its quantity of redeems per quota promo. These come from its own
            // JSON, and the entry is keyed by the pending item.
            if(cartItems.size() == 0){
                for(BeanCartItem promoItem : pendingItems){
                    if(promoItem.getPromoQuotaJson() != null){
                        if(promoItem.getType().equals(BeanCartItem.Type.DISCOUNT)){
                            if(promoItem.getMappedPromoItem() != null){
                                quotaRedeems = new ArrayList<>();
                                promoQuotaRedeems = getRedeemedPromos(promoItem.getPromoQuotaJson());
                                for(ModelPromoV2 promo : promoItem.getMappedPromoItem()){
                                    if(promo.getPromoQuota().isQuota()){
                                        ArrayList<PromoQuotaRedeem> promoQuotaRedeemArrayList = new ArrayList<>();
                                        for(PromoQuotaRedeem r : promoQuotaRedeems){
                                            if(r.getPromoId().equalsIgnoreCase(promo.getMId())){
                                                promoQuotaRedeemArrayList.add(r);
                                            }
                                        }
                                        // The int index is compared with the double quantity.
                                        // Example: qty 2.5 allows indexes 0, 1 and 2.
                                        for(int i = 0; i < promoItem.getQty() && i < promoQuotaRedeemArrayList.size(); i++){
                                            quotaRedeems.add(promoQuotaRedeemArrayList.get(i));
                                            if(quotaRedeems.size() == promoItem.getQty()) break;
                                        }
                                    }
                                }
                               if(quotaRedeems.size() == 0) continue;
                                promoQuotaRedeemHashMap.put(promoItem, quotaRedeems);
                            }
                        }
                    }
                }
            }else {
                // There are fewer cart lines than pending lines, so ids are matched
                // case-insensitively and the pending item must carry JSON.
                for(BeanCartItem promoItem : cartItems){
                    for(BeanCartItem promoItem2 : pendingItems){
                        if(promoItem.getId().equalsIgnoreCase(promoItem2.getId())){
                            if(promoItem2.getPromoQuotaJson() != null){
                                if(promoItem.getType().equals(BeanCartItem.Type.DISCOUNT)){
                                    // The mapping was dropped in the cart, so the entry holds
                                    // every redeem parsed from the pending item's JSON, without
                                    // trimming to the quantity. A pending quantity of zero or less
                                    // puts nothing.
                                    if(promoItem.getMappedPromoItem() == null && promoItem2.getMappedPromoItem() != null){
                                        for(ModelPromoV2 promo : promoItem2.getMappedPromoItem()){
                                            if(promo.getPromoQuota().isQuota()){
                                                for(int i = 0; i < promoItem2.getQty(); i++){
                                                    promoQuotaRedeemHashMap.put(promoItem, getRedeemedPromos(promoItem2.getPromoQuotaJson()));
                                                }
                                            }
                                        }
                                    }else if (promoItem.getMappedPromoItem() != null && promoItem2.getMappedPromoItem() != null
                                            && promoItem.getMappedPromoItem().size() < promoItem2.getMappedPromoItem().size()) {
                                        quotaRedeems = new ArrayList<>();
                                        promoQuotaRedeems2 = getRedeemedPromos(promoItem.getPromoQuotaJson());
                                        for(ModelPromoV2 promo : promoItem.getMappedPromoItem()){
                                            for(ModelPromoV2 promo2 : promoItem2.getMappedPromoItem()){
                                                if(promo2.getPromoQuota().isQuota()){
                                                    if(promo2.getMId().equalsIgnoreCase(promo.getMId())){
                                                        if(promoItem.getQty() < promoItem2.getQty()){
                                                            // For a quota promo with the same id and a quantity
                                                            // drop, the first qty matching redeems are taken.
                                                            // Example: pending 4 and cart 1 take indexes 0, 1
                                                            // and 2, where they exist. The filtered list is
                                                            // rebuilt on each pass.
                                                            qty = (int) (promoItem2.getQty() - promoItem.getQty());
                                                            for(int i = 0; i < qty; i++){
                                                                if(promoQuotaRedeems2 != null){
                                                                    ArrayList<PromoQuotaRedeem> promoQuotaRedeemArrayList = new ArrayList<>();
                                                                    for(PromoQuotaRedeem r : promoQuotaRedeems2){
                                                                        if(r.getPromoId().equalsIgnoreCase(promo2.getMId())){
                                                                            promoQuotaRedeemArrayList.add(r);
                                                                        }
                                                                    }
                                                                    if(i < promoQuotaRedeemArrayList.size()){
                                                                        quotaRedeems.add(promoQuotaRedeemArrayList.get(i));
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }else {
                                                        if(promoQuotaRedeems2 == null) continue;
                                                        ArrayList<PromoQuotaRedeem> promoQuotaRedeemArrayList = new ArrayList<>();
                                                        for(PromoQuotaRedeem r : promoQuotaRedeems2){
                                                            if(r.getPromoId().equalsIgnoreCase(promo2.getMId())){
                                                                promoQuotaRedeemArrayList.add(r);
                                                            }
                                                        }
                                                        for(int i = 0; i < promoItem2.getQty() && i < promoQuotaRedeemArrayList.size(); i++){
                                                            quotaRedeems.add(promoQuotaRedeemArrayList.get(i));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if(quotaRedeems.size() == 0) continue;
                                        promoQuotaRedeemHashMap.put(promoItem, quotaRedeems);
                                    }
                                }
                            }
                        }
                    }
                }


            }
        }

        // The map is never null. The caller treats an empty map as no invalid items.
        return promoQuotaRedeemHashMap;
    }

    /**
     * Wraps the computed map in a new result object, so the cartItems field of the result is also
     * null here.
     */
    private @NonNull PromoQuotaResult applyPromoQuota(@NonNull ArrayList<BeanCartItem> cart, @NonNull ArrayList<BeanCartItem> pendingCart){
        PromoQuotaResult result = checkCartItemsForAppliedQuotaPromos2(filterItemByDiscount(cart), filterItemByDiscount(pendingCart));
        PromoQuotaResult promoQuotaResult = new PromoQuotaResult();
        promoQuotaResult.setBeanCartMap(result.getBeanCartMap());
        return promoQuotaResult;
    }


    /**
     * Lists are merged only when the item has stored JSON, a non-empty mapping, a status other
     * than delete, and a qty above prevQty. In that case the transaction redeems are appended
     * after the stored ones. Every other case replaces the JSON with the transaction string.
     * Example: stored [A1], transaction [A2], qty 3 and prevQty 1 give [A1, A2]. The status must
     * be non-null.
     */
    public void addPromoJsonToItem(@NonNull BeanCartItem item, @NonNull String promoQuotaTransaction){

        if(item.getPromoQuotaJson() != null){
            if(item.getMappedPromoItem() != null){
                if(item.getMappedPromoItem().size() > 0){
                    if(!item.getStatus().equalsIgnoreCase(PRODUCT_STATUS_DELETED)){
                        if(item.getQty() > item.getPrevQty()){
                            ArrayList<PromoQuotaRedeem> redeems = getRedeemedPromos(promoQuotaTransaction);
                            ArrayList<PromoQuotaRedeem> r = getRedeemedPromos(item.getPromoQuotaJson());
                            // If either list cannot be parsed into a non-null list, the item keeps
                            // its current JSON unchanged.
                            if(redeems == null || r == null) return;
                            r.addAll(redeems);
                            item.setPromoQuotaJson(addPromoQuotaToJson(r));
                        }else {
                            item.setPromoQuotaJson(promoQuotaTransaction);
                        }
                    }else{
                        item.setPromoQuotaJson(promoQuotaTransaction);
                    }
                }else {
                    item.setPromoQuotaJson(promoQuotaTransaction);
                }
            }else {
                item.setPromoQuotaJson(promoQuotaTransaction);
            }
        }else{
            item.setPromoQuotaJson(promoQuotaTransaction);
        }

    }


    /**
     * Drops redeems whose redeemId matches an entry of promoItem, then copies the result to
     * same-id items of the main cart. Each stored redeem is checked against every entry of
     * promoItem. For example, stored A, B, C with promoItem [B] leaves A, C.
     */
    public void removeUnredeemedPromoQuotaFromPromoQuotaJson(@NonNull BeanCartItem item, @NonNull ArrayList<BeanCartItem> mainCartItem, @NonNull ArrayList<PromoQuotaRedeem> promoItem){
        if(item.getPromoQuotaJson() != null && item.getMappedPromoItem() != null){
            ArrayList<PromoQuotaRedeem> quotaRedeems = getRedeemedPromos(item.getPromoQuotaJson());
            ArrayList<PromoQuotaRedeem> promoQuotaRedeems = new ArrayList<>();


            for(PromoQuotaRedeem r : quotaRedeems){
                boolean unredeemed = false;
                for(PromoQuotaRedeem p : promoItem){
                    // Redeem ids are compared with equals, so the comparison is case-sensitive and
                    // each stored redeem id must be non-null.
                    if(r.getRedeemId().equals(p.getRedeemId())) unredeemed = true;
                }
                if(!unredeemed) promoQuotaRedeems.add(r);
            }
            // Stores null in place of "[]" when every redeem was removed, which is the same state
            // the else branch leaves.
            item.setPromoQuotaJson(promoQuotaRedeems.size() != 0 ? addPromoQuotaToJson(promoQuotaRedeems) : null);
        }else {
            item.setPromoQuotaJson(null);
        }
        // Runs in both branches, so clearing the JSON also clears it on the matching main-cart
        // items.
        updateItem(item, mainCartItem);
    }

    /**
     * Copies the item's JSON, which may be null, onto every main-cart item whose id matches
     * case-insensitively.
     */
    private void updateItem(@NonNull BeanCartItem item, @NonNull ArrayList<BeanCartItem> mainCartItem){
        for(BeanCartItem item2 : mainCartItem){
            if(item.getId().equalsIgnoreCase(item2.getId())){
                item2.setPromoQuotaJson(item.getPromoQuotaJson());
            }
        }
    }



    /**
     *
     * @return checks if promo quota transactions is still available
     */
    public boolean checkIfPromoQuotaTransactionAvailable(ArrayList<PromoQuotaRedeem> promoQuotaRedeems, MutableLiveData<ModelPromoV2> mutableLiveData){

        // Starts as true, so an empty list, or a LiveData holding no promo, reports available.
        boolean available = true;
        for(PromoQuotaRedeem promoQuotaRedeem : promoQuotaRedeems){
            if(mutableLiveData.getValue() == null) break;
            // Operator precedence groups this into two conjunctions joined by ||. Only redeems
            // whose promo id equals the live promo's id exactly are considered. Such a redeem is
            // unavailable when its quota total is exhausted, or when the total is still available
            // but its per-X-day allowance is exhausted.
            if((promoQuotaRedeem.getPromoId().equals(mutableLiveData.getValue().getMId())) && promoQuotaRedeem.isQuota() && !promoQuotaRedeem.isQuotaTotalAvailable()
                    ||
                    (promoQuotaRedeem.getPromoId().equals(mutableLiveData.getValue().getMId())) && promoQuotaRedeem.isQuota() && promoQuotaRedeem.isQuotaTotalAvailable()
                            && promoQuotaRedeem.isQuotaPerXDay() && !promoQuotaRedeem.isQuotaPerXDayTotalAvailable()
            )
            {
               available = false;
               break;
            }

        }

        return available;
    }

    /**
     *
     * @return true if the quotas of all the redeemed promo items are still available
     */
    public boolean isPromoItemsQuotaAvailable(@Nullable ArrayList<PromoQuotaRedeem> promoQuotaRedeems){

        // A null or empty list gives true. The per-X-day check runs even when isQuota is false.
        boolean isAvailable = true;
        if(promoQuotaRedeems == null) return isAvailable;

        // The first redeem that fails either check ends the loop. Example: redeems [available,
        // per-X-day exhausted, available] return false at the second entry.
        for(PromoQuotaRedeem promoQuotaRedeem : promoQuotaRedeems){
            if(promoQuotaRedeem.isQuota()){
                if(!promoQuotaRedeem.isQuotaTotalAvailable()){
                    isAvailable = false;
                    break;
                }
            }
            if(promoQuotaRedeem.isQuotaPerXDay()) {
                if (!promoQuotaRedeem.isQuotaPerXDayTotalAvailable()) {
                    isAvailable = false;
                    break;
                }
            }
        }


        return isAvailable;
    }



    /**
     *
     * @param modelPromoV2  the reedeem item may still be valid but the promo may be no longer valid
     */
    public boolean isPromoQuotaTransactionInPromoStillValid(ModelPromoV2 modelPromoV2){
        // Each clause passes for a promo with no quota object or with isQuota false. A quota promo
        // passes only if per-X-day is on, total differs from used, and quotPerXDays differs from
        // quotaDays. Example: total 10, used 4, quotPerXDays 2, quotaDays 3 give true. Used 10
        // gives false. A quota promo without per-X-day always gives false. The argument must be
        // non-null.
        return
              (modelPromoV2.getPromoQuota() == null || !modelPromoV2.getPromoQuota().isQuota() || modelPromoV2.getPromoQuota().isQuotaPerXDay())
                      &&
              (modelPromoV2.getPromoQuota() == null || !modelPromoV2.getPromoQuota().isQuota() || modelPromoV2.getPromoQuota().getTotal() != modelPromoV2.getPromoQuota().getUsed())
                      &&
              (modelPromoV2.getPromoQuota() == null || !modelPromoV2.getPromoQuota().isQuota() || !modelPromoV2.getPromoQuota().isQuotaPerXDay() || modelPromoV2.getPromoQuota().getQuotPerXDays() != modelPromoV2.getPromoQuota().getQuotaDays());
    }


    /**
     * Returns a new list in the original order and leaves the input untouched. Each item's type
     * must be non-null.
     */
    private @NonNull ArrayList<BeanCartItem> filterItemByDiscount(@NonNull ArrayList<BeanCartItem> beanCartItems){
        ArrayList<BeanCartItem> itemArrayList = new ArrayList<>();
        for(BeanCartItem item : beanCartItems){
            if(item.getType().equals(BeanCartItem.Type.DISCOUNT)){
               itemArrayList.add(item);
            }
        }
        return itemArrayList;
    }


    /**
     * Returns the first item whose promo id matches case-insensitively. With no match, it returns
     * a freshly constructed BeanCartItem rather than null, so a null check cannot detect a miss.
     * Each item's promo id must be non-null.
     */
    public static @NonNull BeanCartItem findItemByPromoId(@NonNull ArrayList<BeanCartItem> itemArrayList, @NonNull String promoId){
        BeanCartItem item = new BeanCartItem();
        for(BeanCartItem item1 : itemArrayList){
            if(item1.getPromoId().equalsIgnoreCase(promoId)){
               item = item1;
               break;
            }
        }
        return item;
    }


    @Data
    @ToString
    public static class PromoQuotaResult{
        /**
         * Maps each discount cart item to the promo ids to redeem, one entry per unit.
         * LinkedHashMap keeps items in the order they were first put.
         */
        private LinkedHashMap<BeanCartItem, ArrayList<String>> beanCartMap;
        /**
         * Not set by any method shown here, so it stays null in every result these methods return.
         */
        private ArrayList<BeanCartItem> cartItems;
    }
}
