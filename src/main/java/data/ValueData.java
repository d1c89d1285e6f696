/*
 * Holds a mutable value string and integer code, plus an expiry timestamp in epoch milliseconds
 * set at construction.
 */
package data;

public final class ValueData {
    // Entries expire one day after creation
    public long expiryTime = System.currentTimeMillis() + 86400000L;
    public String value = null;
    public int code = 0;

    @Override
    public String toString() {
        // The "expired" label shows the raw expiryTime in milliseconds, not whether the entry has
        // expired.
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expiryTime +
                '}';
    }
}
