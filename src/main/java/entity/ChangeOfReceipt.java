package entity;

/**
 * Row of "change_of_receipt": for an order paid through the BCA card terminal (ECR), the receipt
 * code the terminal was given at payment and the code the order would have got when finished; the
 * order keeps the first.
 */
public class ChangeOfReceipt {
    private long id;
    private long timestamp;
    private String paymentReceiptCode;
    private String finishReceiptCode;

    public void setId(long id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPaymentReceiptCode() {
        return paymentReceiptCode;
    }

    public void setPaymentReceiptCode(String paymentReceiptCode) {
        this.paymentReceiptCode = paymentReceiptCode;
    }

    public String getFinishReceiptCode() {
        return finishReceiptCode;
    }

    public void setFinishReceiptCode(String finishReceiptCode) {
        this.finishReceiptCode = finishReceiptCode;
    }
}
