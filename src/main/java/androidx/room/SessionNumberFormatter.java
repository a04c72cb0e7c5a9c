package androidx.room;

/**
 * One holder serving several uses, chosen by constructor. kind records which one (0 to 3), and only 3
 * changes toString.
 */
public final class SessionNumberFormatter {
    public final int kind;
    public boolean showNumbers;
    public String numberFormat;

    public SessionNumberFormatter() {
        // This form leaves numberFormat null and showNumbers false.
        this.kind = 2;
    }

    // Fills the NUMBER and TITLE placeholders of the template, or falls back to the plain title.
    public String format(String number, String title) {
        String template = this.numberFormat;
        if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(template)) {
            // A number of "0" is never substituted; the plain title comes back instead.
            if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(number) && !"0".equals(number) && this.showNumbers) {
                return template.replace("NUMBER", number).replace("TITLE", title);
            }
            return title;
        }
        return title;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                {
                    String template = this.numberFormat;
                    boolean flag = this.showNumbers;
                    // The capacity is the template length plus 7: two braces and up to five
                    // characters for the flag. For example "ab" gives 9, exactly the length of
                    // "{ab}false". A null numberFormat counts as "null".
                    StringBuilder builder = new StringBuilder(String.valueOf(template).length() + 7);
                    builder.append("{");
                    builder.append(template);
                    builder.append("}");
                    builder.append(flag);
                    return builder.toString();
                }
            default:
                return super.toString();
        }
    }

    public SessionNumberFormatter(boolean flag, String template) {
        this.kind = 0;
        this.showNumbers = flag;
        this.numberFormat = template;
    }

    public SessionNumberFormatter(String template) {
        this.kind = 1;
        this.numberFormat = template;
        // With this form, showNumbers is true only when the template contains both NUMBER and TITLE.
        this.showNumbers = com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(template) && template.contains("NUMBER") && template.contains("TITLE");
    }

    public SessionNumberFormatter(String template, boolean flag) {
        this.kind = 3;
        this.numberFormat = template;
        this.showNumbers = flag;
    }
}
