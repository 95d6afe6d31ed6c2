/*
 * Row of the V1 product_modifier table: the local id, the id on the server, the owning product,
 * names and price. Its getters and setters are plain field access; setServer_id is a second setter
 * for serverId.
 */
package com.quarerio.pos.model;

/**
 * Row of the V1 "product_modifier" table: a modifier offered with a product, serverId being its
 * id on the server.
 */
public class ModelProductModifier {
    private int id;
    /**
     * Server-side id, kept separate from the local row id.
     */
    private int serverId;
    /**
     * Held as a String, unlike the two int ids.
     */
    private String productId;
    private String name;
    private String displayName;
    private long price;

    public ModelProductModifier() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    /**
     * Writes the same field as setServerId, for callers that use the column-style name.
     */
    public void setServer_id(int serverId) {
        this.serverId = serverId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
