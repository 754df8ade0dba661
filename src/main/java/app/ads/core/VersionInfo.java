/*
 * Holds a named version record and formats it as a dot-separated string.
 */
package app.ads.core;

import android.text.TextUtils;

public final class VersionInfo {

    public final String name;
    public final String label;
    public int sequence;
    public long timestamp;
    public final Integer extra;

    public VersionInfo(String name, String label, int sequence, long timestamp, Integer extra) {
        this.name = name;
        this.label = label;
        this.sequence = sequence;
        this.timestamp = timestamp;
        this.extra = extra;
    }

    @Override
    public final String toString() {
        // Formats name.sequence.timestamp and appends the label when it is non-empty. The extra
        // number is appended only when the config flag is on, extra is set and a label is present.
        // Example: name a, sequence 3, timestamp 100, label b and extra 7 give a.3.100.b.7 with
        // the flag on and a.3.100.b with it off.
        int i2 = this.sequence;
        long j = this.timestamp;
        String str = this.name + "." + i2 + "." + j;
        if (!TextUtils.isEmpty(this.label)) {
            str = text.Strings.concat(str, ".", this.label);
        }
        ConfigFlag flag = ConfigFlags.appendExtraVersion;
        if (((Boolean) client.ClientSettings.instance.flags.get(flag)).booleanValue() && this.extra != null && !TextUtils.isEmpty(this.label)) {
            return str + "." + this.extra;
        }
        return str;
    }
}
