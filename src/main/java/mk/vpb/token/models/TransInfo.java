/*
 * Carries one transaction to be signed, built either by decoding a scanned string or by reading a
 * Parcel. The string constructor has SdkNative decrypt the payload and fills the header fields and
 * the raw transactionData. parsePersonalData then splits that data into a count, accounts and a
 * formatted amount, and those fields stay null until it runs. writeToParcel and the Parcel
 * constructor move the twelve fields in one fixed order.
 */
package mk.vpb.token.models;

import android.os.Parcel;
import android.os.Parcelable;

import util.text.MessageBuilder;

import vn.mk.token.sdk.SdkNative;

public class TransInfo implements Parcelable {
    /**
     * Parcelable needs this static CREATOR to rebuild instances through the Parcel constructor.
     */
    public static final Creator<TransInfo> CREATOR = new Creator<TransInfo>() {
        @Override
        public TransInfo createFromParcel(Parcel parcel) {
            return new TransInfo(parcel);
        }

        @Override
        public TransInfo[] newArray(int i) {
            return new TransInfo[i];
        }
    };
    public String DestAccount;
    public String SourceAccount;
    public String TotalAmount;
    public String TotalNoOfTransations;
    public String challenge;
    public int responseCode;
    public String transactionData;
    public String transactionID;
    public int transactionStatusID;
    public int transactionTypeID;
    public String userID;
    public int eSignerTypeID;

    /**
     * Reads in exactly the order writeToParcel writes: four ints, then eight strings. Changing
     * either side alone shifts every later field.
     */
    public TransInfo(Parcel parcel) {
        this.responseCode = parcel.readInt();
        this.transactionStatusID = parcel.readInt();
        this.eSignerTypeID = parcel.readInt();
        this.transactionTypeID = parcel.readInt();
        this.transactionID = parcel.readString();
        this.transactionData = parcel.readString();
        this.challenge = parcel.readString();
        this.userID = parcel.readString();
        this.TotalNoOfTransations = parcel.readString();
        this.SourceAccount = parcel.readString();
        this.DestAccount = parcel.readString();
        this.TotalAmount = parcel.readString();
    }

    /**
     * Needs at least two '|'-separated parts, which become the decryptor's two arguments. The
     * decrypted text is split on '#'. Only the segment after the first '#' becomes
     * transactionData. The segment before it is split on '|': index 0 is skipped, and indices 1 to
     * 4 give signer type, transaction id, type and challenge. Too few parts throw
     * ArrayIndexOutOfBoundsException, and a non-numeric id throws NumberFormatException.
     */
    public TransInfo(String str) {
        String[] split = str.split("\\|");
        String[] decryptedParts = new String(SdkNative.getInstance().decryptQRCodeDataWithUserId(split[0], split[1])).split("#");
        this.transactionData = decryptedParts[1];
        String[] headerFields = decryptedParts[0].split("\\|");
        this.eSignerTypeID = Integer.parseInt(headerFields[1]);
        this.transactionID = headerFields[2];
        this.transactionTypeID = Integer.parseInt(headerFields[3]);
        this.challenge = headerFields[4];
    }

    // Groups the integer part in threes with commas and keeps the decimal part as is
    private String formatMoney(String str) {
        String integerPart = str.contains(".") ? str.substring(0, str.indexOf(".")) : str;
        String substring = str.contains(".") ? str.substring(str.indexOf(".")) : "";
        // Groups are cut from the right by working on the reversed digits. For "1234567.89" the
        // integer part "1234567" reverses to "7654321" and is chunked as "765,432,1". That
        // reverses back to "1,234,567", and ".89" is then joined on.
        StringBuilder reverse = new StringBuilder(integerPart).reverse();
        int length = reverse.length();
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < length) {
            int i2 = i + 3;
            sb.append(reverse.substring(i, i2 > length ? length : i2));
            // A comma is added only when more digits follow, so "123" stays "123". An empty
            // integer part, as in ".5", yields just ".5".
            if (i2 < length) {
                sb.append(',');
            }
            i = i2;
        }
        return MessageBuilder.concat(sb.reverse().toString(), substring);
    }

    /**
     * True only for status ids 1, 2 and 9. The string constructor leaves the status at 0, so such
     * an instance reads false until setTransactionStatusID is called.
     */
    public boolean available() {
        int i = this.transactionStatusID;
        return i == 1 || i == 2 || i == 9;
    }

    public int describeContents() {
        return 0;
    }

    public String getChallenge() {
        return this.challenge;
    }

    public String getDestAccount() {
        return this.DestAccount;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public String getSourceAccount() {
        return this.SourceAccount;
    }

    public String getTotalAmount() {
        return this.TotalAmount;
    }

    public String getTotalNoOfTransations() {
        return this.TotalNoOfTransations;
    }

    public String getTransactionData() {
        return this.transactionData;
    }

    public String getTransactionID() {
        return this.transactionID;
    }

    public int getTransactionStatusID() {
        return this.transactionStatusID;
    }

    public int getTransactionTypeID() {
        return this.transactionTypeID;
    }

    public String getUserID() {
        return this.userID;
    }

    public int geteSignerTypeID() {
        return this.eSignerTypeID;
    }

    /**
     * Splits transactionData on '|'. Field 0 is the count. Fields 1 and 2 are account lists whose
     * commas become line breaks. Field 3 goes through formatMoney. Any exception, such as null
     * data or fewer than four fields, returns false, and fields already assigned keep their new
     * values.
     */
    public boolean parsePersonalData() {
        try {
            String[] split = this.transactionData.split("\\|");
            this.TotalNoOfTransations = split[0];
            this.SourceAccount = split[1].replace(',', '\n');
            this.DestAccount = split[2].replace(',', '\n');
            this.TotalAmount = formatMoney(split[3]);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    public void setChallenge(String str) {
        this.challenge = str;
    }

    public void setDestAccount(String str) {
        this.DestAccount = str;
    }

    public void setResponseCode(int i) {
        this.responseCode = i;
    }

    public void setSourceAccount(String str) {
        this.SourceAccount = str;
    }

    public void setTotalAmount(String str) {
        this.TotalAmount = str;
    }

    public void setTotalNoOfTransations(String str) {
        this.TotalNoOfTransations = str;
    }

    public void setTransactionData(String str) {
        this.transactionData = str;
    }

    public void setTransactionID(String str) {
        this.transactionID = str;
    }

    public void setTransactionStatusID(int i) {
        this.transactionStatusID = i;
    }

    public void setTransactionTypeID(int i) {
        this.transactionTypeID = i;
    }

    public void setUserID(String str) {
        this.userID = str;
    }

    public void seteSignerTypeID(int i) {
        this.eSignerTypeID = i;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.responseCode);
        parcel.writeInt(this.transactionStatusID);
        parcel.writeInt(this.eSignerTypeID);
        parcel.writeInt(this.transactionTypeID);
        parcel.writeString(this.transactionID);
        parcel.writeString(this.transactionData);
        parcel.writeString(this.challenge);
        parcel.writeString(this.userID);
        parcel.writeString(this.TotalNoOfTransations);
        parcel.writeString(this.SourceAccount);
        parcel.writeString(this.DestAccount);
        parcel.writeString(this.TotalAmount);
    }
}
