/*
 * Recomputes item-level promotions on a point-of-sale cart for the promo types buy a get b, buy a
 * b get c, discount min n qty and bundling. For each promo it checks the buy side against the cart
 * rows, adds or adjusts free-product rows and one negative discount row, and attaches the promo to
 * the row it belongs to. applyPromo and the public doApplyPromo first strip discount rows that
 * carry no quota data, clear old promo mappings and keep only item-level promos. The private
 * doApplyPromo then passes the cart through doApplyPromoItem once per promo, each pass taking the
 * list the previous pass returned, and finally renumbers row positions. A promo that no longer
 * qualifies goes through cleanInvalidPromo, which zeroes its rows; the context field set by the
 * public entry point is what product lookups use, so that entry point must run first.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.Product;
import com.quarerio.pos.newpos.model.promo.ProductCategory;
import com.quarerio.pos.newpos.model.promo.PromoDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import lombok.Data;

import io.reactivex.Observable;

public class UtilsPromoAsync {

  private static final String DISCOUNT_TYPE_PERCENTAGE = "percentage";
  private static final String DISCOUNT_TYPE_AMOUNT = "amount";
  /**
   * Row status values, compared ignoring case. A row marked "old" is never just edited: the
   * reconciliation and cleanInvalidPromo record prevQty and move it to "delete" or "subtract".
   * Rows with any other status only get their qty changed.
   */
  private static final String PRODUCT_STATUS_OLD = "old";
  private static final String PRODUCT_STATUS_ADD = "add";
  private static final String PRODUCT_STATUS_DELETED = "delete";
  private static final String PRODUCT_STATUS_SUBTRACT = "subtract";
  /**
   * Selectors for getPromoDetailProductByType, choosing the buy list or the get list of the
   * promo's first detail.
   */
  private static final String PROMO_DETAIL_PRODUCT_BUY = "PROMO_DETAIL_PRODUCT_BUY";
  private static final String PROMO_DETAIL_CATEGORY_BUY = "PROMO_DETAIL_CATEGORY_BUY";
  private static final String PROMO_DETAIL_PRODUCT_GET = "PROMO_DETAIL_PRODUCT_GET";
  /**
   * Holds the context of the most recent public doApplyPromo call; doApplyPromoItem builds its
   * ControllerProductV2 from it, so every call on one instance shares this value.
   */
  private Context context;

  /**
   * Applies one promo to the cart. It checks that the promo has a buy side (category or product
   * list) and a get list, and that the cart holds the buy items in enough quantity. It then takes
   * how many times the promo fits, builds the free rows or picks the product for the discount row,
   * reconciles them with existing rows and inserts a discount row. Returns the updated list and
   * the multi-item promo list for the next pass.
   */
  @NonNull private ApplyPromoResult doApplyPromoItem(@Nullable SalesType salesType,
      @NonNull ArrayList<BeanCartItem> changedItems, @NonNull ModelPromoV2 promo,
      @NonNull ArrayList<ModelPromoV2> promosMultiItem,
      @NonNull ArrayList<ModelPromoV2> appliedPromoItems, int rev) {
    // Only the list is copied; the rows are the caller's objects, and the qty and status changes
    // below act on them directly.
    ArrayList<BeanCartItem> arrayList = new ArrayList<>(changedItems);

    // An empty cart goes to cleanInvalidPromo with a fresh empty list, so the result carries an
    // empty multi-item list, not the one passed in.
    if (arrayList.isEmpty()) return cleanInvalidPromo(arrayList, promo, new ArrayList<>());

    final ProductCategory category = getPromoDetailCategory(promo);
    // A category with a non-empty id takes precedence: when present, the product buy list is
    // ignored for matching and counting.
    final boolean isCategory = category != null && !TextUtils.isEmpty(category.getId()) ;

    final ArrayList<Product> productsBuy =
        getPromoDetailProductByType(promo, PROMO_DETAIL_PRODUCT_BUY);
    // For category promos this is true even when the product buy list is empty.
    final boolean isProductBuy = isCategory || !productsBuy.isEmpty();

    final ArrayList<Product> productsGet =
        getPromoDetailProductByType(promo, PROMO_DETAIL_PRODUCT_GET);
    final boolean isProductGet = !productsGet.isEmpty();

    // Every type, including discount min n qty, which creates no free rows, needs both a buy side
    // and a non-empty get list, or its rows are cleared.
    if (!(isProductBuy && isProductGet)) {
      return cleanInvalidPromo(arrayList, promo, promosMultiItem);
    }

    // cek apakah semua product buy ada di dalam cart item
    ArrayList<BeanCartItem> productsBuyInCartItems = new ArrayList<>();
    boolean exist = false;
    // In category mode any live product or bundling row of that category counts, so one matching
    // row is enough.
    if (isCategory) {
      for (BeanCartItem ci : changedItems) {
        if ((BeanCartItem.Type.PRODUCT.equals(ci.getType())
            || BeanCartItem.Type.BUNDLING.equals(ci.getType()))
            && ci.getQty() > 0
            && !PRODUCT_STATUS_DELETED.equalsIgnoreCase(ci.getStatus())
            && !TextUtils.isEmpty(ci.getCategory())
            && !TextUtils.isEmpty(category.getId())
            && ci.getCategory().equalsIgnoreCase(category.getId())) {
          productsBuyInCartItems.add(ci);
        }
      }
      exist = !productsBuyInCartItems.isEmpty();
    } else {
      // In product mode each row is matched to the first buy product with the same id. Rows are
      // deduplicated by product id, so the size check below means every buy product is present.
      // Example: buy list {A, B} with rows A, A, B gives [A, B], size 2, which passes; rows A, A
      // alone give size 1, which fails.
      for (BeanCartItem ci : changedItems) {
        for (Product p : productsBuy) {
          /* menjadi perlu pengecekan produk dari cart item atau bukan */
          if ((BeanCartItem.Type.PRODUCT.equals(ci.getType())
              || BeanCartItem.Type.BUNDLING.equals(ci.getType()))
              && ci.getQty() > 0
              && !PRODUCT_STATUS_DELETED.equalsIgnoreCase(ci.getStatus())
              && !TextUtils.isEmpty(ci.getProduct_Uuid())
              && !TextUtils.isEmpty(p.getMId())
              && ci.getProduct_Uuid().equalsIgnoreCase(p.getMId())) {
            boolean alreadyAdded = false;
            for (BeanCartItem addedItem : productsBuyInCartItems) {
              if (addedItem.getProduct_Uuid().equalsIgnoreCase(ci.getProduct_Uuid())) {
                alreadyAdded = true;
                break;
              }
            }
            if (!alreadyAdded) productsBuyInCartItems.add(ci);
            break;
          }
        }
      }
      exist = productsBuy.size() == productsBuyInCartItems.size();
    }

    if (!exist) return cleanInvalidPromo(arrayList, promo, promosMultiItem);

    /* perhitungan perlu dilakukan berulang dengan cartItem dgn product uid sama aja */

    // hitung minimal apakah memenuhi minimal yang sudah ditentukan sesuai dengan qty promo
    ArrayList<Double> list = new ArrayList<>();
    double totalCartItemsQty = 0.0;
    double totalCartItemsPrice = 0.0;
    double totalCartItemsBasePrice = 0.0;
    /* total price untuk category harus direvisi lagi.
    ganti iterasi dgn product di cartItem dan delete cartItem sisa */
    if (isCategory) {
      // The last matching row stands for the category; the helpers sum qty and price over every
      // same-category row in the cart. Example: minimum 3 with rows of qty 2 and 5 gives qty 7 and
      // floor(7 / 3) = 2 applications.
      BeanCartItem ci = productsBuyInCartItems.get(productsBuyInCartItems.size() - 1);
      double qty = getTotalQtyForSameCategoryCartItem(ci, changedItems);
      double price = getTotalPriceForSameCategoryCartItem(ci, changedItems);
      double basePrice = getTotalBasePriceForSameCategoryCartItem(ci, changedItems);
      double qtyPromo = promo.getMMinQty();
      if (qty >= qtyPromo) {
        totalCartItemsQty += qty;
        totalCartItemsPrice += price;
        totalCartItemsBasePrice += basePrice;
        double qttyPromo = Math.floor((qty / qtyPromo));
        list.add(qttyPromo);
      }
    } else {
      // Each buy product adds one entry only if its summed qty reaches the threshold, so a product
      // below its minimum leaves the list short and fails the check below.
      for (BeanCartItem ci : productsBuyInCartItems) {
        for (Product p : productsBuy) {
          if (ci.getProduct_Uuid().equalsIgnoreCase(p.getMId())) {
            double qty = getTotalQtyForSameProductCartItem(ci, changedItems);
            double price = getTotalPriceForSameProductCartItem(ci, changedItems);
            double basePrice = getTotalBasePriceForSameProductCartItem(ci, changedItems);
            double qtyPromo = promo.getMMinQty();
            // For buy a b get c and bundling, each buy product has its own required qty; other
            // types use the promo-wide minimum. Example: A needs 2 and B needs 1, with A = 5 and B
            // = 2 in the cart, gives floor(5 / 2) = 2 and floor(2 / 1) = 2.
            if ("buy a b get c".equalsIgnoreCase(promo.getMPromoType()) ||
                "bundling".equalsIgnoreCase(promo.getMPromoType())) {
              qtyPromo = p.getMQty();
            }
            if (qty >= qtyPromo) {
              totalCartItemsQty += qty;
              totalCartItemsPrice += price;
              totalCartItemsBasePrice += basePrice;
              double qttyPromo = Math.floor((qty / qtyPromo));
              list.add(qttyPromo);
            }
          }
        }
      }
    }

    // Product mode needs an entry for every buy product; category mode has at most one entry.
    exist = isCategory ? !list.isEmpty() : productsBuy.size() == list.size();
    if (!exist) {
      return cleanInvalidPromo(arrayList, promo, promosMultiItem);
    }

    /**
     * jika kondisi diatas terpenuhi maka qtyPromoToApply adalah minimum dari daftar list (qty)
     * produk yang diperbolehkan
     */
    BeanCartItem afterProductCategoryCartItem = null;
    int lastProductCategoryIndex = -1;
    // The anchor is the last row in the cart belonging to the category or to any buy product; its
    // index later sets where new rows go and which row the promo is attached to. This search does
    // not filter on qty or status.
    if (isCategory) {
      for (int a = changedItems.size() - 1; a >= 0; a--) {
        BeanCartItem ci = changedItems.get(a);
        if ((BeanCartItem.Type.PRODUCT.equals(ci.getType())
            || BeanCartItem.Type.BUNDLING.equals(ci.getType()))
            && !TextUtils.isEmpty(ci.getCategory())
            && !TextUtils.isEmpty(category.getId())
            && ci.getCategory().equalsIgnoreCase(category.getId())) {
          afterProductCategoryCartItem = ci;
          lastProductCategoryIndex = a;
          break;
        }
      }
    } else {
      for (Product p : productsBuy) {
        for (int a = changedItems.size() - 1; a >= 0; a--) {
          BeanCartItem ci = changedItems.get(a);
          if ((BeanCartItem.Type.PRODUCT.equals(ci.getType())
              || BeanCartItem.Type.BUNDLING.equals(ci.getType()))
              && !TextUtils.isEmpty(ci.getProduct_Uuid())
              && !TextUtils.isEmpty(p.getMId())
              && ci.getProduct_Uuid().equalsIgnoreCase(p.getMId())) {
            // The `<=` keeps the highest index across all buy products, so the anchor is the buy
            // row closest to the end.
            if (lastProductCategoryIndex <= a) {
              lastProductCategoryIndex = a;
              afterProductCategoryCartItem = ci;
            }
          }
        }
      }
    }
    if (afterProductCategoryCartItem == null) {
      return cleanInvalidPromo(arrayList, promo, promosMultiItem);
    }

    ControllerProductV2 controllerProduct = new ControllerProductV2(context);
    // Both branches yield the smallest entry, since a set of at most one distinct value has that
    // value as its minimum. The list is non-empty here because of the check above. Example: [2, 3]
    // gives 2.
    double qtyPromoToApply = new HashSet<>(list).size() <= 1 ? list.get(0) : Collections.min(list);
    // A promo that is not multiple applies once however many times it fits. Example: it fits 2
    // times but is not multiple, so 1.
    double qtyPromoApplied = promo.isMMultiple() ? qtyPromoToApply : 1d;
    double totalQtyFreeProduct = 0.0;
    double priceFreeProduct = 0.0;
    double basePriceFreeProduct = 0.0;
    ArrayList<BeanCartItem> freeItems = new ArrayList<>();
    ModelProduct markupProduct = null;
    // For discount min n qty there are no free rows; the discount row is tied to the anchor's
    // product as found in the product store.
    if ("discount min n qty".equalsIgnoreCase(promo.getMPromoType())) {
      String productId = afterProductCategoryCartItem.getProduct_Uuid();
      if (!TextUtils.isEmpty(productId)) {
        markupProduct = controllerProduct.getProductByUUId(productId);
      }
    } else {
      // Each get product that exists in the store becomes a free row; ids not found are skipped.
      // If none is found, markupProduct stays null and the promo is cleared below.
      for (Product p : productsGet) {
        String productId = p.getMId();
        if (!TextUtils.isEmpty(productId)) {
          ModelProduct pr = controllerProduct.getProductByUUId(productId);
          if (pr != null) {
            double qtyGetPromo = promo.getMGetQty();
            if ("buy a b get c".equalsIgnoreCase(promo.getMPromoType()) ||
                "bundling".equalsIgnoreCase(promo.getMPromoType())) {
              qtyGetPromo = p.getMQty();
            }
            // qty scales with the number of applications, and so does priceFreeProduct.
            // basePriceFreeProduct counts one application only. Example: price 10000, get qty 1,
            // applied 2 gives qty 2, price 20000 and base 10000.
            double qty = qtyGetPromo * qtyPromoApplied;
            basePriceFreeProduct += pr.getPrice() * qtyGetPromo;
            totalQtyFreeProduct += qty;
            priceFreeProduct += pr.getPrice() * qty;
            // When there are several get products, the discount row takes its ids from the last
            // one found.
            markupProduct = pr;
            // Bundling free rows carry the price marked up for the sales type; other types carry
            // the catalog price.
            double price = "bundling".equalsIgnoreCase(promo.getMPromoType()) ?
                UtilsProduct.makeMarkupPrice(pr.getPrice(), salesType) :
                pr.getPrice();

            ModelCartV2.DiscountUnit discountUnit = ModelCartV2.DiscountUnit.PERCENT;
            boolean isBundlingPromo = "bundling".equalsIgnoreCase(promo.getMPromoType());
            // Only bundling promos of type amount give their free rows a rupiah discount unit;
            // every other case uses percent.
            if (isBundlingPromo && promo.getMDiscountType().equals(DISCOUNT_TYPE_AMOUNT)) {
              discountUnit = ModelCartV2.DiscountUnit.RUPIAH;
            }

            BeanCartItem freeItem = new BeanCartItem(pr.getId(), 0, pr.getName(), price, 0,
                BeanCartItem.Type.FREE_PRODUCT, qty, pr.getUuid(), pr.getId(), 0, discountUnit,
                rev, pr.isUseOutletTax(), pr.getCategoryUUID(), pr.getPrice());
            freeItem.setPromoId(promo.getMId());
            freeItem.setItemBundling(isBundlingPromo);
            // New rows start as "add". The reconciliation below may drop them in favour of rows
            // already in the cart.
            freeItem.setStatus(PRODUCT_STATUS_ADD);
            freeItems.add(freeItem);
          }
        }
      }
    }

    // jika tidak ada product get dalam data produtk maka tidak ada promo (yang sudah ada product get)
    if (markupProduct == null) {
      return cleanInvalidPromo(arrayList, promo, promosMultiItem);
    }

    // buat item quota sekaligus mark up
    String description = promo.getMTitle();
    double discAmountMarkup = 0;
    double discAmount = 0;
    if ("discount min n qty".equalsIgnoreCase(promo.getMPromoType())) {
      if (DISCOUNT_TYPE_AMOUNT.equalsIgnoreCase(promo.getMDiscountType())) {
        // Amount type: the displayed markup is the discount for one application, while the applied
        // amount multiplies by applications and is capped at the buy total. Example: 5000 × 3 =
        // 15000 with a buy total of 12000 gives 12000.
        discAmountMarkup = promo.getMDiscount();
        discAmount = promo.getMDiscount() * qtyPromoApplied;
        if (discAmount > totalCartItemsPrice) discAmount = totalCartItemsPrice;
      } else {
        // For percentage discounts only the displayed markup is set and discAmount stays 0. mult
        // is 1 when multiple, since the buy total already covers every unit, otherwise
        // qtyPromoApplied, which is 1. Example: 10% of 50000 with mult 1 gives 5000.
        double mult = promo.isMMultiple() ? 1d : qtyPromoApplied;
        discAmountMarkup = promo.getMDiscount() * totalCartItemsPrice / 100.0 * mult;
        discAmountMarkup = Math.round(discAmountMarkup);
      }
    } else {
      // free product
      description =
          "bundling".equalsIgnoreCase(promo.getMPromoType()) ? "Diskon promo bundling " : "Diskon: " + description;

      if ("buy a b get c".equalsIgnoreCase(promo.getMPromoType())) {
        // Buy a b get c discounts the full price of every free unit, rounded. Example: 2 units at
        // 10000 give 20000.
        discAmountMarkup = Math.round(priceFreeProduct);
        discAmount = discAmountMarkup;
      } else if ("bundling".equalsIgnoreCase(promo.getMPromoType())) {
        // The bundling discount multiplies each get product's discount by its own qty and by the
        // total buy qty, not by the application count. It is then marked up for the sales type and
        // rounded, and the displayed and applied values end up equal.
        discAmount = getTotalDiscountAmountBundling(promo, totalCartItemsQty, PROMO_DETAIL_PRODUCT_GET,
            promo.getMDiscountType());
        discAmountMarkup = Math.round(UtilsProduct.makeMarkupPrice(discAmount, salesType));
        discAmount = discAmountMarkup;
      } else {
        // The remaining type, buy a get b, shows the base price of one application's free units
        // and applies no amount on the discount row.
        discAmountMarkup = Math.round(basePriceFreeProduct);
        discAmount = 0;
      }
    }
    ModelCartV2.DiscountUnit baseAmountDisountUnit = ModelCartV2.DiscountUnit.RUPIAH;
    // Both the price and the discount amount are stored negated, and the row qty is the number of
    // applications.
    BeanCartItem item =
        new BeanCartItem(markupProduct.getId(), 0, description, -1.0 * discAmountMarkup,
            -1.0 * discAmount, 0, BeanCartItem.Type.DISCOUNT, qtyPromoApplied,
            markupProduct.getUuid(), markupProduct.getId(), 0, baseAmountDisountUnit, rev,
            markupProduct.isUseOutletTax(), markupProduct.getCategoryUUID());
    item.setPromoId(promo.getMId());
    ArrayList<ModelPromoV2> discItemPromo = new ArrayList<>();
    discItemPromo.add(promo);
    item.setMappedPromoItem(discItemPromo);
    // A new row starts with prevQty equal to its qty.
    item.setPrevQty(item.getQty());
    item.setStatus(PRODUCT_STATUS_ADD);
    // tambah antar free product yg sudah dibentuk dan free product yg ada di cart item
    ArrayList<BeanCartItem> addedFreeProductInCartItems = new ArrayList<>();
    // For each generated free row, the live rows of the same promo and product already in the cart
    // are summed. If there are none, the new row is queued; if they match, nothing changes; if
    // more is needed, the newest matching row is raised, or when it is "old" the new row is queued
    // carrying only the difference. Example: need 3 with an old row of 2 queues a row of 1.
    for (BeanCartItem f : freeItems) {
      double qtyInCartItem = 0;
      // The sum reads changedItems while edits go to arrayList; both hold the same row objects in
      // the same order, since nothing has been inserted yet.
      for (BeanCartItem i : changedItems) {
        if (promo.getMId().equalsIgnoreCase(i.getPromoId())
            && BeanCartItem.Type.FREE_PRODUCT.equals(i.getType())
            && !PRODUCT_STATUS_DELETED.equalsIgnoreCase(i.getStatus())
            && i.getQty() > 0
            && f.getProduct_Uuid().equalsIgnoreCase(i.getProduct_Uuid())) {
          qtyInCartItem += i.getQty();
        }
      }
      if (qtyInCartItem <= 0) {
        addedFreeProductInCartItems.add(f);
      } else if (!(f.getQty() == qtyInCartItem)) {
        if (f.getQty() > qtyInCartItem) {
          double d = f.getQty() - qtyInCartItem;
          for (int a = arrayList.size() - 1; a >= 0; a--) {
            BeanCartItem i = arrayList.get(a);
            if (promo.getMId().equalsIgnoreCase(i.getPromoId())
                && BeanCartItem.Type.FREE_PRODUCT.equals(i.getType())
                && !PRODUCT_STATUS_DELETED.equalsIgnoreCase(i.getStatus())
                && i.getQty() > 0
                && f.getProduct_Uuid().equalsIgnoreCase(i.getProduct_Uuid())) {
              if (PRODUCT_STATUS_OLD.equalsIgnoreCase(i.getStatus())) {
                f.setQty(d);
                addedFreeProductInCartItems.add(f);
                break;
              } else {
                i.setQty(i.getQty() + d);
                break;
              }
            }
          }
        } else {
          // kurang atau dikurangi
          double d = qtyInCartItem - f.getQty();
          // Too many free units: the excess is taken from the newest rows backwards. Fully
          // consumed rows drop to 0, and the next row is reduced by the rest. Example: need 1 with
          // rows [old 2, add 1] and excess 2 sets the "add" row to 0 and the old row to "subtract"
          // with qty 1.
          for (int a = arrayList.size() - 1; a >= 0; a--) {
            BeanCartItem i = arrayList.get(a);
            if (promo.getMId().equalsIgnoreCase(i.getPromoId())
                && BeanCartItem.Type.FREE_PRODUCT.equals(i.getType())
                && !PRODUCT_STATUS_DELETED.equalsIgnoreCase(i.getStatus())
                && i.getQty() > 0
                && f.getProduct_Uuid().equalsIgnoreCase(i.getProduct_Uuid())) {
              if (d == 0) break;
              if (d >= i.getQty()) {
                d -= i.getQty();
                if (PRODUCT_STATUS_OLD.equalsIgnoreCase(i.getStatus())) {
                  i.setRevision(rev);
                  i.setPrevQty(i.getQty());
                  i.setStatus(PRODUCT_STATUS_DELETED);
                }
                i.setQty(0);
              } else {
                if (PRODUCT_STATUS_OLD.equalsIgnoreCase(i.getStatus())) {
                  i.setRevision(rev);
                  i.setPrevQty(i.getQty());
                  i.setStatus(PRODUCT_STATUS_SUBTRACT);
                }
                i.setQty(i.getQty() - d);
                d = 0;
              }
            }
          }
        }
      }
    }
    // Queued free rows go after the anchor and after any non-sale rows, such as free or discount
    // rows, that follow it, stopping before the next live sale row. Example: [A anchor, free,
    // discount, B] inserts at index 3, before B. Nothing was inserted earlier, so the anchor index
    // from changedItems is still valid.
    if (!addedFreeProductInCartItems.isEmpty()) {
      if (lastProductCategoryIndex != arrayList.size() - 1) {
        int pos = lastProductCategoryIndex;
        for (int a = lastProductCategoryIndex + 1; a < arrayList.size(); a++) {
          BeanCartItem ci = arrayList.get(a);
          if ((BeanCartItem.Type.PRODUCT.equals(ci.getType())
              || BeanCartItem.Type.BUNDLING.equals(ci.getType())
              || BeanCartItem.Type.PPOB.equals(ci.getType())
              || BeanCartItem.Type.CUSTOM_AMOUNT.equals(ci.getType()))
              && ci.getQty() > 0
              && !PRODUCT_STATUS_DELETED.equalsIgnoreCase(ci.getStatus())) {
            break;
          } else {
            pos = a;
          }
        }
        arrayList.addAll(pos + 1, addedFreeProductInCartItems);
      } else {
        arrayList.addAll(addedFreeProductInCartItems);
      }
    }

    int lastFreeProductInCartItemsIdx = -1;
    // Scanning from the end, the first live free row of this promo found is the one with the
    // highest index; it stays -1 when there are none, as with discount min n qty.
    for (int a = arrayList.size() - 1; a >= 0; a--) {
      BeanCartItem i = arrayList.get(a);
      if (BeanCartItem.Type.FREE_PRODUCT.equals(i.getType())
          && i.getQty() > 0
          && !PRODUCT_STATUS_DELETED.equalsIgnoreCase(i.getStatus())
          && !TextUtils.isEmpty(i.getPromoId())
          && i.getPromoId().equalsIgnoreCase(promo.getMId())) {
        if (lastFreeProductInCartItemsIdx < a) {
          lastFreeProductInCartItemsIdx = a;
        }
        break;
      }
    }

    // tambah/insert item
    if (lastFreeProductInCartItemsIdx == -1) {
      // Without free rows, types other than discount min n qty append the discount row at the end.
      // If a quota-bearing discount row for this promo survived the initial strip, only its qty is
      // updated.
      if (!"discount min n qty".equalsIgnoreCase(promo.getMPromoType())) {
        boolean a = false;
        for (BeanCartItem i : arrayList) {
          if (i.getType().equals(BeanCartItem.Type.DISCOUNT)
              && i.getPromoId().equalsIgnoreCase(item.getPromoId())
              && i.getPromoQuotaJson() != null) {
            a = true;
            i.setQty(item.getQty());
            break;
          }
        }
        // add di akhir
        if (!a) arrayList.add(item);
      } else {
        // Discount min n qty places its discount row right after the anchor and the non-sale rows
        // that follow it, the same positioning rule as the free rows.
        int pos = lastProductCategoryIndex;
        for (int a = lastProductCategoryIndex + 1; a < arrayList.size(); a++) {
          BeanCartItem ci = arrayList.get(a);
          if ((BeanCartItem.Type.PRODUCT.equals(ci.getType())
              || BeanCartItem.Type.BUNDLING.equals(ci.getType())
              || BeanCartItem.Type.PPOB.equals(ci.getType())
              || BeanCartItem.Type.CUSTOM_AMOUNT.equals(ci.getType()))
              && ci.getQty() > 0
              && !PRODUCT_STATUS_DELETED.equalsIgnoreCase(ci.getStatus())) {
            break;
          } else {
            pos = a;
          }
        }
        boolean a = false;
        for (BeanCartItem i : arrayList) {
          if (i.getType().equals(BeanCartItem.Type.DISCOUNT)
              && i.getPromoId().equalsIgnoreCase(item.getPromoId())
              && i.getPromoQuotaJson() != null) {
            a = true;
            i.setQty(item.getQty());
            break;
          }
        }
        if (!a) {
          arrayList.add(pos + 1, item);
        }
      }
    } else {
      // With free rows present, the discount row goes right after the last free row of this promo,
      // unless a quota-bearing discount row is reused.
      boolean a = false;
      for (BeanCartItem i : arrayList) {
        if (i.getType().equals(BeanCartItem.Type.DISCOUNT)
            && i.getPromoId().equalsIgnoreCase(item.getPromoId())
            && i.getPromoQuotaJson() != null) {
          a = true;
          i.setQty(item.getQty());
          break;
        }
      }
      if (!a) {
        boolean buyBuyGet = "buy a b get c".equalsIgnoreCase(promo.getMPromoType());
        arrayList.add(lastFreeProductInCartItemsIdx + 1, item);
        // The discount row was just inserted at lastFreeProductInCartItemsIdx + 1. If that slot
        // was at or before the anchor's own index, the anchor moved one place down, so the index
        // is shifted to keep pointing at the same buy item. Buy a b get c is excluded from this
        // shift.
        if (lastFreeProductInCartItemsIdx + 1 <= lastProductCategoryIndex && !buyBuyGet) {
          lastProductCategoryIndex = lastProductCategoryIndex + 1;
        }
      }
    }

    // The computed figures are written onto the promo object itself, which is shared with the
    // caller's promo list; narrowing to float may lose precision on large totals.
    promo.setQtyProduct((float) totalCartItemsQty);
    promo.setPriceProduct((float) totalCartItemsPrice);
    promo.setBasePriceProduct((float) totalCartItemsBasePrice);
    promo.setQtyPromoToApply(qtyPromoToApply);
    promo.setQtyPromoApplied(qtyPromoApplied);
    promo.setQtyFreeProduct(totalQtyFreeProduct);
    promo.setPriceFreeProduct(priceFreeProduct);

    // Buy a b get c and bundling are multi-item promos. The multi list is rebuilt without any
    // earlier entry for this promo id, and the promo is appended at the end, so each id appears
    // once.
    Boolean promets = "buy a b get c".equalsIgnoreCase(promo.getMPromoType()) ||
        "bundling".equalsIgnoreCase(promo.getMPromoType());
    if (promets) {
      ArrayList<ModelPromoV2> promosMultiItemCopy = new ArrayList<>();
      for (ModelPromoV2 mv : promosMultiItem) {
        if (!mv.getMId().equalsIgnoreCase(promo.getMId())) {
          promosMultiItemCopy.add(mv);
        }
      }
      promosMultiItemCopy.add(promo);
      promosMultiItem = promosMultiItemCopy;

      // For bundling the promo attaches to the last free row; for buy a b get c it attaches to the
      // anchor.
      BeanCartItem ca = "bundling".equalsIgnoreCase(promo.getMPromoType()) ?
          arrayList.get(lastFreeProductInCartItemsIdx) :
          arrayList.get(lastProductCategoryIndex)
          ;

      if ("bundling".equalsIgnoreCase(promo.getMPromoType())) {
        // Every bundling promo in the multi list gets this promo's buy qty as its product qty.
        for (ModelPromoV2 mv : promosMultiItem) {
          if (mv.getMPromoType().equals("bundling")) {
            HelperLog.d("[ProductPromoUtils] totalCartItemsQty " + totalCartItemsQty);
            HelperLog.d("[ProductPromoUtils] totalQtyFreeProduct " + totalQtyFreeProduct);
            mv.setQtyProduct((float) totalCartItemsQty);
          }
        }

        ArrayList<ModelPromoV2> promosV2List = ca.getModelPromoV2s();
        if (promosV2List == null) {
          promosV2List = new ArrayList<>();
        }
        promosV2List.add(promo);
        ca.setModelPromoV2s(promosV2List);

        // The anchor gets the whole multi list as both its mapped list and its promo list; the
        // same list object is used for both.
        BeanCartItem ci = arrayList.get(lastProductCategoryIndex);
        ci.setMappedPromoItem(promosMultiItem);
        ci.setModelPromoV2s(promosMultiItem);

      } else {
        ArrayList<ModelPromoV2> discItem = ca.getMappedPromoItem();
        if (discItem == null) {
          discItem = new ArrayList<>();
        }
        discItem.add(promo);
        ca.setMappedPromoItem(discItem);
      }
      // The whole current multi list is appended, including promos added by earlier passes.
      appliedPromoItems.addAll(promosMultiItem);
    } else {
      // mapping promo dengan item
      BeanCartItem ciii = arrayList.get(lastProductCategoryIndex);
      ArrayList<ModelPromoV2> promosV2List = ciii.getModelPromoV2s();
      if (promosV2List == null) {
        promosV2List = new ArrayList<>();
      }
      promosV2List.add(promo);
      ciii.setModelPromoV2s(promosV2List);
      ArrayList<ModelPromoV2> discItem = ciii.getMappedPromoItem();
      if (discItem == null) {
        discItem = new ArrayList<>();
      }
      discItem.add(promo);
      ciii.setMappedPromoItem(discItem);

      appliedPromoItems.add(promo);
      for (BeanCartItem i : arrayList) {
        if (promo.getPromoDetails() == null) continue;

        // Each discount row of a discount min n qty promo is mapped to this promo alone.
        if ("discount min n qty".equalsIgnoreCase(promo.getMPromoType()) &&
            i.getType().equals(BeanCartItem.Type.DISCOUNT) &&
            !TextUtils.isEmpty(i.getPromoId()) &&
            i.getPromoId().equalsIgnoreCase(promo.getMId())) {
          ArrayList<ModelPromoV2> disItem = new ArrayList<>();
          disItem.add(promo);
          i.setMappedPromoItem(disItem);
        }
      }
    }

    for (int a = arrayList.size() - 1; a >= 0; a--) {
      BeanCartItem i = arrayList.get(a);
      if (BeanCartItem.Type.DISCOUNT.equals(i.getType())
          && i.getQty() > 0
          && !PRODUCT_STATUS_DELETED.equalsIgnoreCase(i.getStatus())
          && !TextUtils.isEmpty(i.getPromoId())
          && i.getPromoId().equalsIgnoreCase(promo.getMId())) {
        if (lastFreeProductInCartItemsIdx < a) {
          break;
        }
      }
    }

    ApplyPromoResult result = new ApplyPromoResult();
    result.setPromosMultiItem(promosMultiItem);
    // appliedPromoItems carries the entire working cart, not only the promo rows.
    result.setAppliedPromoItems(arrayList);
    return result;
  }

  @NonNull private ArrayList<BeanCartItem> filterRedundantDiscountItem(
      @NonNull ArrayList<BeanCartItem> cartItems) {
    // Each row is paired with every row of the same id, itself included, so a discount row is
    // removed when it has no quota data and its mapped list holds a quota promo with its promo id.
    // The pairing makes this quadratic in cart size.
    ArrayList<BeanCartItem> toBeRemoved = new ArrayList<>();
    for (BeanCartItem beanCartItem : cartItems) {
      for (BeanCartItem i : cartItems) {
        if (i.getId().equalsIgnoreCase(beanCartItem.getId())
            && i.getType().equals(BeanCartItem.Type.DISCOUNT)
            && isPromoQuota(i.getPromoId(), i.getMappedPromoItem())) {
          if (i.getPromoQuotaJson() == null) {
            toBeRemoved.add(i);
          }
        }
      }
    }
    cartItems.removeAll(toBeRemoved);
    return cartItems;
  }

  @NonNull
  private ArrayList<BeanCartItem> getCartItemsNotDeleted(
      @NonNull ArrayList<BeanCartItem> cartItems) {
    // Every row is copied without any check on status, so rows marked "delete" stay in the result,
    // with qty 0.
    ArrayList<BeanCartItem> ret = new ArrayList<>();
    for (BeanCartItem cartItem : cartItems) {
      ret.add(cartItem);
    }
    return ret;
  }

  @NonNull private ArrayList<BeanCartItem> getCartItemsTypeProduct(
      @NonNull ArrayList<BeanCartItem> cartItems) {
    ArrayList<BeanCartItem> a = new ArrayList<>();
    for (BeanCartItem b : cartItems) {
      // Keeps only sale rows (product, bundling, PPOB, custom amount); free and discount rows are
      // skipped.
      if (!b.getType().equals(BeanCartItem.Type.PRODUCT)
          && !b.getType().equals(BeanCartItem.Type.BUNDLING)
          && !b.getType().equals(BeanCartItem.Type.PPOB)
          && !b.getType().equals(BeanCartItem.Type.CUSTOM_AMOUNT)) {
        continue;
      }
      a.add(b);
    }
    return a;
  }

  /**
   * Reads only the first promo detail; any later details are ignored. Returns null when any level
   * is missing.
   */
  @Nullable private ProductCategory getPromoDetailCategory(@NonNull ModelPromoV2 promo) {
    if (promo.getPromoDetails() == null) {
      return null;
    }
    ArrayList<PromoDetail> detailPromoList = promo.getPromoDetails()
        .getData();
    if (detailPromoList == null || detailPromoList.isEmpty()) {
      return null;
    }
    if (detailPromoList.get(0) == null) {
      return null;
    }
    PromoDetail detailPromo = detailPromoList.get(0);
    if (detailPromo.getCategory() == null || detailPromo.getCategory().getData() == null) {
      return null;
    }
    return detailPromo.getCategory().getData();
  }

  @NonNull private ArrayList<Product> getPromoDetailProductByType(@NonNull ModelPromoV2 promo,
      @NonNull String detailType) {
    // A new list is returned, so callers may change it. It is empty when a level is missing or
    // when detailType matches neither selector.
    ArrayList<Product> products = new ArrayList<>();
    if (promo.getPromoDetails() == null) {
      return products;
    }
    ArrayList<PromoDetail> detailPromoList = promo.getPromoDetails()
        .getData();
    if (detailPromoList == null || detailPromoList.isEmpty()) {
      return products;
    }
    if (detailPromoList.get(0) == null) {
      return products;
    }
    PromoDetail detailPromo = detailPromoList.get(0);
    if (PROMO_DETAIL_PRODUCT_BUY.equalsIgnoreCase(detailType)) {
      if (detailPromo.getProductBuy() == null) {
        return products;
      }
      ArrayList<Product> fetch = detailPromo.getProductBuy().getData();
      if (fetch == null || fetch.isEmpty()) {
        return products;
      }
      products.addAll(fetch);
    } else if (PROMO_DETAIL_PRODUCT_GET.equalsIgnoreCase(detailType)) {
      if (detailPromo.getProductGet() == null) {
        return products;
      }
      ArrayList<Product> fetch = detailPromo.getProductGet().getData();
      if (fetch == null || fetch.isEmpty()) {
        return products;
      }
      products.addAll(fetch);
    }
    return products;
  }

  @NonNull
  private ArrayList<ModelPromoV2> getPromosTypeItem(@NonNull ArrayList<ModelPromoV2> promos) {
    ArrayList<ModelPromoV2> arrPromoDiskon = new ArrayList<>();
    // Keeps the four item-level promo types, ignoring case, in their original order; that order is
    // the order in which promos are applied.
    for (ModelPromoV2 promoV2 : promos) {
      if ("buy a get b".equalsIgnoreCase(promoV2.getMPromoType()) ||
          "buy a b get c".equalsIgnoreCase(promoV2.getMPromoType()) ||
          "discount min n qty".equalsIgnoreCase(promoV2.getMPromoType()) ||
          "bundling".equalsIgnoreCase(promoV2.getMPromoType())) {
        arrPromoDiskon.add(promoV2);
      }
    }
    return arrPromoDiskon;
  }

  private double getTotalBasePriceForSameCategoryCartItem(@NonNull BeanCartItem cartItem,
      @NonNull List<BeanCartItem> cartItems) {
    // Sums (base price + modifier base total) × qty over matching rows. Example: base 10000 with
    // one modifier at 1000, qty 2, gives 22000. A zero total falls back to the row's own base
    // price × qty without modifiers.
    double total = 0d;
    for (BeanCartItem i : cartItems) {
      if (isSameCategoryCartItem(cartItem, i)) {
        double modifierPrice = getTotalModifierBasePrice(i.getModifierV2());
        double itemTotal = (i.getItemBasePrice() + modifierPrice) * i.getQty();
        total += itemTotal;
      }
    }
    return total == 0 ? cartItem.getItemBasePrice() * cartItem.getQty() : total;
  }

  private double getTotalBasePriceForSameProductCartItem(@NonNull BeanCartItem cartItem,
      @NonNull List<BeanCartItem> cartItems) {
    double total = 0d;
    for (BeanCartItem i : cartItems) {
      if (isSameProductCartItem(cartItem, i)) {
        double modifierPrice = getTotalModifierBasePrice(i.getModifierV2());
        double itemTotal = (i.getItemBasePrice() + modifierPrice) * i.getQty();
        total += itemTotal;
      }
    }
    return total == 0 ? cartItem.getItemBasePrice() * cartItem.getQty() : total;
  }

  /**
   * Sums discount × product qty × qty over the get products of the first detail. Amount type uses
   * each product's discount as a value; any other type takes that percent of the product amount.
   * Example: amount type, discount 2000, product qty 1 and qty 3 give 6000.
   */
  private double getTotalDiscountAmountBundling(@NonNull ModelPromoV2 promo, double qty,
      @NonNull String detailType, String discountType) {
    ArrayList<Product> products = new ArrayList<>();
    if (promo.getPromoDetails() == null) {
      return 0.0;
    }
    ArrayList<PromoDetail> detailPromoList = promo.getPromoDetails()
        .getData();
    if (detailPromoList == null || detailPromoList.isEmpty()) {
      return 0.0;
    }
    if (detailPromoList.get(0) == null) {
      return 0.0;
    }

    double ret = 0;

    PromoDetail detailPromo = detailPromoList.get(0);
    if (PROMO_DETAIL_PRODUCT_GET.equalsIgnoreCase(detailType)) {
      if (detailPromo.getProductGet() == null) {
        return 0.0;
      }
      ArrayList<Product> fetch = detailPromo.getProductGet().getData();
      if (fetch == null || fetch.isEmpty()) {
        return 0.0;
      }
      products.addAll(fetch);

      for (Product product : products) {
        HelperLog.d("[][] product : " + product);
        double discount;
        if (discountType.equalsIgnoreCase("amount")) {
          discount = product.getDiscount();
          ret += discount * product.getMQty() * qty;
        } else {
          discount = product.getAmount() * (product.getDiscount() / 100.0);
          ret += discount * product.getMQty() * qty;
        }
      }
    }
    return ret;
  }

  private double getTotalModifierBasePrice(@NonNull ArrayList<ModelModifierV2> modifiers) {
    double total = 0d;
    // A null or empty modifier list gives 0. Each modifier adds base price × its own qty; the
    // caller multiplies by the row qty afterwards.
    if (modifiers == null || modifiers.isEmpty()) {
      return total;
    } else {
      for (ModelModifierV2 modifier : modifiers) {
        total += (modifier.getBasePrice() * modifier.getQty());
      }
    }
    return total;
  }

  private double getTotalModifierPrice(@NonNull ArrayList<ModelModifierV2> modifiers) {
    double total = 0d;
    // Same as the base-price version, but uses the selling price of each modifier.
    if (modifiers == null || modifiers.isEmpty()) {
      return total;
    } else {
      for (ModelModifierV2 modifier : modifiers) {
        total += (modifier.getPrice() * modifier.getQty());
      }
    }
    return total;
  }

  private double getTotalPriceForSameCategoryCartItem(@NonNull BeanCartItem cartItem,
      @NonNull List<BeanCartItem> cartItems) {
    double total = 0d;
    for (BeanCartItem i : cartItems) {
      if (isSameCategoryCartItem(cartItem, i)) {
        double modifierPrice = getTotalModifierPrice(i.getModifierV2());
        double itemTotal = (i.getPrice() + modifierPrice) * i.getQty();
        total += itemTotal;
      }
    }
    return total == 0 ? cartItem.getPrice() * cartItem.getQty() : total;
  }

  private double getTotalPriceForSameProductCartItem(@NonNull BeanCartItem cartItem,
      @NonNull List<BeanCartItem> cartItems) {
    double total = 0d;
    for (BeanCartItem i : cartItems) {
      if (isSameProductCartItem(cartItem, i)) {
        double modifierPrice = getTotalModifierPrice(i.getModifierV2());
        double itemTotal = (i.getPrice() + modifierPrice) * i.getQty();
        total += itemTotal;
      }
    }
    // The fallback also covers a representative row that fails the match itself, for example when
    // its category or product id is empty.
    return total == 0 ? cartItem.getPrice() * cartItem.getQty() : total;
  }

  private double getTotalQtyForSameCategoryCartItem(@NonNull BeanCartItem cartItem,
      @NonNull List<BeanCartItem> cartItems) {
    double total = 0d;
    for (BeanCartItem i : cartItems) {
      if (isSameCategoryCartItem(cartItem, i)) {
        total += i.getQty();
      }
    }
    // Counts qty over matching rows, including rows with qty 0; a zero total falls back to the
    // row's own qty.
    return total == 0 ? cartItem.getQty() : total;
  }

  private double getTotalQtyForSameProductCartItem(@NonNull BeanCartItem cartItem,
      @NonNull List<BeanCartItem> cartItems) {
    double total = 0d;
    for (BeanCartItem i : cartItems) {
      if (isSameProductCartItem(cartItem, i)) {
        total += i.getQty();
      }
    }
    return total == 0 ? cartItem.getQty() : total;
  }

  private boolean isPromoQuota(String promoID, ArrayList<ModelPromoV2> list) {
    for (ModelPromoV2 listFilter : list) {
      // True when any promo in the list has this id and carries the quota flag.
      if (listFilter.getMId().equalsIgnoreCase(promoID) && listFilter.getPromoQuota().isQuota()) {
        return true;
      }
    }
    return false;
  }

  private boolean isSameCategoryCartItem(@NonNull BeanCartItem ci1, @NonNull BeanCartItem ci2) {
    // Two rows are the same category only when both are product rows or both are bundling rows,
    // neither is deleted, and their non-empty categories match ignoring case. Qty is not checked.
    if (!((BeanCartItem.Type.PRODUCT.equals(ci1.getType()) && BeanCartItem.Type.PRODUCT.equals(
        ci2.getType())) || (BeanCartItem.Type.BUNDLING.equals(ci1.getType())
        && BeanCartItem.Type.BUNDLING.equals(ci2.getType())))) {
      return false;
    }
    return !PRODUCT_STATUS_DELETED.equalsIgnoreCase(ci1.getStatus())
        && !PRODUCT_STATUS_DELETED.equalsIgnoreCase(ci2.getStatus())
        && !TextUtils.isEmpty(ci1.getCategory())
        && !TextUtils.isEmpty(ci2.getCategory())
        && ci1.getCategory().equalsIgnoreCase(ci2.getCategory());
  }

  private boolean isSameProductCartItem(@NonNull BeanCartItem ci1, @NonNull BeanCartItem ci2) {
    // Same rules as the category test, but matching on product id.
    if (!((BeanCartItem.Type.PRODUCT.equals(ci1.getType()) && BeanCartItem.Type.PRODUCT.equals(
        ci2.getType())) || (BeanCartItem.Type.BUNDLING.equals(ci1.getType())
        && BeanCartItem.Type.BUNDLING.equals(ci2.getType())))) {
      return false;
    }
    return !PRODUCT_STATUS_DELETED.equalsIgnoreCase(ci1.getStatus())
        && !PRODUCT_STATUS_DELETED.equalsIgnoreCase(ci2.getStatus())
        && !TextUtils.isEmpty(ci1.getProduct_Uuid())
        && !TextUtils.isEmpty(ci2.getProduct_Uuid())
        && ci1.getProduct_Uuid().equalsIgnoreCase(ci2.getProduct_Uuid());
  }

  @NonNull
  private ArrayList<BeanCartItem> removeDiscountCartItems(
      @NonNull ArrayList<BeanCartItem> cartItems) {
    ArrayList<BeanCartItem> a = new ArrayList<>();
    for (BeanCartItem b : cartItems) {
      // Discount rows without quota data are dropped so that each pass rebuilds them;
      // quota-bearing discount rows are kept and reused by doApplyPromoItem.
      if (BeanCartItem.Type.DISCOUNT.equals(b.getType())) {
        if (b.getPromoQuotaJson() == null) continue;
      }
      a.add(b);
    }
    return a;
  }

  @NonNull
  private ArrayList<BeanCartItem> removePromoInCartItems(@NonNull ArrayList<BeanCartItem> cartItems
                                                         ) {
    ArrayList<BeanCartItem> a = new ArrayList<>();
    for (BeanCartItem b : cartItems) {
      // Changes the caller's row objects in place. Every promo list is cleared, and mapped lists
      // are kept only on rows with quota data.
      b.setModelPromoV2s(null);
      if (b.getPromoQuotaJson() == null) {
        b.setMappedPromoItem(null);
      }
      a.add(b);
    }
    return a;
  }

  @NonNull
  private ArrayList<BeanCartItem> repositionItem(@NonNull final ArrayList<BeanCartItem> cartItems) {
    ArrayList<BeanCartItem> ret = new ArrayList<>(cartItems);
    // Changes the rows in place: each position becomes its index in the new list.
    for (int a = 0; a < ret.size(); a++) {
      BeanCartItem i = ret.get(a);
      i.setPosition(a);
    }
    return ret;
  }

  /**
   * menghapus free product dan items yg terlibat dgn promo
   *
   * @return ApplyPromoResult berisi promosMultiItem dan changedCartItem
   */
  @NonNull
  public ApplyPromoResult cleanInvalidPromo(@NonNull ArrayList<BeanCartItem> changedCartItem,
      @NonNull ModelPromoV2 promo, @NonNull ArrayList<ModelPromoV2> promosMultiItem) {
    ArrayList<ModelPromoV2> copyMultiPromo = new ArrayList<>();
    // For multi-item types a new list without this promo id replaces the passed one. Other types
    // return the passed list unchanged.
    if ("buy a b get c".equalsIgnoreCase(promo.getMPromoType()) ||
        "bundling".equalsIgnoreCase(promo.getMPromoType())) {
      for (ModelPromoV2 modelPromoV2 : promosMultiItem) {
        if (!modelPromoV2.getMId().equalsIgnoreCase(promo.getMId())) {
          copyMultiPromo.add(modelPromoV2);
        }
      }
      promosMultiItem = copyMultiPromo;
    }
    for (BeanCartItem i : changedCartItem) {
      // Only live free and discount rows of this promo are affected; sale rows are left as they
      // are.
      if (BeanCartItem.Type.FREE_PRODUCT.equals(i.getType()) || BeanCartItem.Type.DISCOUNT.equals(i.getType())) {
        if (!TextUtils.isEmpty(i.getPromoId())
            && i.getPromoId().equalsIgnoreCase(promo.getMId())
            && i.getQty() > 0) {
          // An "old" row records its qty before being marked deleted. Rows with other statuses are
          // only zeroed.
          if (PRODUCT_STATUS_OLD.equalsIgnoreCase(i.getStatus())) {
            i.setPrevQty(i.getQty());
            i.setStatus(PRODUCT_STATUS_DELETED);
          }

          // On a quota discount row, the application counts of the mapped promos are reset to 0.
          if (i.getType().equals(BeanCartItem.Type.DISCOUNT)
              && !TextUtils.isEmpty(i.getPromoId())
              && i.getPromoId().equalsIgnoreCase(promo.getMId())
              && i.getPromoQuotaJson() != null
              && i.getMappedPromoItem() != null) {
            for (ModelPromoV2 disc : i.getMappedPromoItem()) {
              disc.setQtyPromoToApply(0);
              disc.setQtyPromoApplied(0);
            }
          }

          i.setQty(0);
        }
      }
    }
    ApplyPromoResult result = new ApplyPromoResult();
    result.setPromosMultiItem(promosMultiItem);
    result.setAppliedPromoItems(changedCartItem);
    return result;
  }

  @NonNull
  public Observable<ApplyPromoResult> doApplyPromo(@NonNull Context context,
      @Nullable SalesType salesType, @NonNull List<BeanCartItem> changedItems,
      @NonNull List<ModelPromoV2> promos, final int rev) {
    // Must be set before the promos run, because product lookups read it.
    this.context = context;
    // daftar promo
    // daftar item
    // filter promo product
    ArrayList<BeanCartItem> arrayList = new ArrayList<>(changedItems);
    // The order matters: discount rows are stripped before mappings are cleared, so quota rows
    // keep their mapped lists.
    arrayList = removeDiscountCartItems(arrayList);
    arrayList = removePromoInCartItems(arrayList);
    ArrayList<ModelPromoV2> arrPromoDiskon = getPromosTypeItem(new ArrayList<>(promos));
    // The work runs here, at call time, and Observable.just only wraps the finished result.
    return doApplyPromo(salesType, arrayList, arrPromoDiskon, rev);
  }

  @NonNull
  private Observable<ApplyPromoResult> doApplyPromo(@Nullable SalesType salesType,
      @NonNull ArrayList<BeanCartItem> cartItems, @NonNull ArrayList<ModelPromoV2> promos,
      final int rev) {
    // With no sale rows, the result holds new empty lists rather than the input cart, so any free
    // or discount rows are not returned.
    if (getCartItemsTypeProduct(cartItems).isEmpty()) {
      ApplyPromoResult result = new ApplyPromoResult();
      result.setPromosMultiItem(new ArrayList<>());
      result.setAppliedPromoItems(new ArrayList<>());
      return Observable.just(result);
    }
    ArrayList<ModelPromoV2> promosMultiItem = new ArrayList<>();
    ArrayList<ModelPromoV2> appliedPromoItems = new ArrayList<>();
    ArrayList<BeanCartItem> afterChangedItems = new ArrayList<>(cartItems);
    // Promos apply in sequence, and each sees the rows added or zeroed by earlier ones. Free and
    // discount rows are not buy rows, so they are not counted as purchases.
    for (ModelPromoV2 promo : promos) {
      ApplyPromoResult result =
          doApplyPromoItem(salesType, afterChangedItems, promo, promosMultiItem, appliedPromoItems,
              rev);
      promosMultiItem = result.getPromosMultiItem();
      afterChangedItems = result.getAppliedPromoItems();
    }
    // Rows zeroed during the passes remain in the list; renumbering covers every row.
    afterChangedItems = getCartItemsNotDeleted(afterChangedItems);
    afterChangedItems = repositionItem(afterChangedItems);
    ApplyPromoResult result = new ApplyPromoResult();
    result.setPromosMultiItem(promosMultiItem);
    result.setAppliedPromoItems(afterChangedItems);
    return Observable.just(result);
  }

  public Observable<ApplyPromoResult> applyPromo(@NonNull Context context,
      @Nullable SalesType salesType, @NonNull List<BeanCartItem> changeItems,
      @NonNull List<ModelPromoV2> promos, final int rev) {
    // Delegates to the public doApplyPromo with the same arguments.
    return doApplyPromo(context, salesType, changeItems, promos, rev);
  }

  /**
   * Lombok generates the getters, setters, equals, hashCode and toString. Neither field is set
   * until the setters are called.
   */
  @Data
  public static class ApplyPromoResult {

    private ArrayList<ModelPromoV2> promosMultiItem;
    private ArrayList<BeanCartItem> appliedPromoItems;
  }
}
