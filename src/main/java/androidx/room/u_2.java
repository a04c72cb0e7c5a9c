package androidx.room;

/**
 * One holder serving several uses, chosen by constructor. a records which one (0 to 3), and only 3
 * changes toString.
 */
public final class u_2 {
    public final int a;
    public boolean c;
    public String b;

    public u_2() {
        // This form leaves b null and c false.
        this.a = 2;
    }

    // Fills the NUMBER and TITLE placeholders of the template, or falls back to the plain title.
    public String a(String number, String title) {
        String template = this.b;
        if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(template)) {
            // A number of "0" is never substituted; the plain title comes back instead.
            if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(number) && !"0".equals(number) && this.c) {
                return template.replace("NUMBER", number).replace("TITLE", title);
            }
            return title;
        }
        return title;
    }

    @Override
    public String toString() {
        switch (this.a) {
            case 3:
                {
                    String template = this.b;
                    boolean flag = this.c;
                    // The capacity is the template length plus 7: two braces and up to five
                    // characters for the flag. For example "ab" gives 9, exactly the length of
                    // "{ab}false". A null b counts as "null".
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

    public u_2(boolean flag, String template) {
        this.a = 0;
        this.c = flag;
        this.b = template;
    }

    public u_2(String template) {
        this.a = 1;
        this.b = template;
        // With this form, c is true only when the template contains both NUMBER and TITLE.
        this.c = com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(template) && template.contains("NUMBER") && template.contains("TITLE");
    }

    public u_2(String template, boolean flag) {
        this.a = 3;
        this.b = template;
        this.c = flag;
    }
}
