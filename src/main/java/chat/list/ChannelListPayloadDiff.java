/*
 * Value record of eight flags marking which parts of a channel list entry changed, with equality,
 * hashing and a readable string built over all of them. equals compares every flag, and hashCode
 * and toString visit the flags in declared order, so two diffs with equal flags hash alike and can
 * stand in for each other as hash keys.
 */
package chat.list;

import app.util.HashAndStringUtils;

public final class ChannelListPayloadDiff {

    /**
     * Every flag is final and set only by the constructor, so a diff never changes after creation.
     */
    public final boolean nameChanged;
    public final boolean avatarViewChanged;
    public final boolean usersChanged;
    public final boolean lastMessageChanged;
    public final boolean readStateChanged;
    public final boolean unreadCountChanged;
    public final boolean extraDataChanged;
    public final boolean typingUsersChanged;

    /**
     * The argument order matches the field order. Swapping two booleans still compiles, so callers
     * must pass them in exactly this order.
     */
    public ChannelListPayloadDiff(
        boolean nameChanged,
        boolean avatarViewChanged,
        boolean usersChanged,
        boolean lastMessageChanged,
        boolean readStateChanged,
        boolean unreadCountChanged,
        boolean extraDataChanged,
        boolean typingUsersChanged
    ) {
        this.nameChanged = nameChanged;
        this.avatarViewChanged = avatarViewChanged;
        this.usersChanged = usersChanged;
        this.lastMessageChanged = lastMessageChanged;
        this.readStateChanged = readStateChanged;
        this.unreadCountChanged = unreadCountChanged;
        this.extraDataChanged = extraDataChanged;
        this.typingUsersChanged = typingUsersChanged;
    }

    @Override
    public final int hashCode() {
        // Starts from the nameChanged hash times 31: true gives 1231 * 31 = 38161 and false gives
        // 1237 * 31 = 38347. The next six flags are then folded in through combineBooleanHash with
        // multiplier 31, and the typingUsersChanged hash is added last. A new field must be added
        // both here and in equals so that equal objects keep equal hashes.
        return Boolean.hashCode(this.typingUsersChanged) + HashAndStringUtils.combineBooleanHash(HashAndStringUtils.combineBooleanHash(HashAndStringUtils.combineBooleanHash(HashAndStringUtils.combineBooleanHash(HashAndStringUtils.combineBooleanHash(HashAndStringUtils.combineBooleanHash(Boolean.hashCode(this.nameChanged) * 31, 31, this.avatarViewChanged), 31, this.usersChanged), 31, this.lastMessageChanged), 31, this.readStateChanged), 31, this.unreadCountChanged), 31, this.extraDataChanged);
    }

    @Override
    public final String toString() {
        // The helpers are given the labels and flags for the first six fields; the last two flags
        // and the closing parenthesis are appended directly below.
        StringBuilder builder = HashAndStringUtils.buildConcatWithBools("ChannelListPayloadDiff(nameChanged=", this.nameChanged, this.avatarViewChanged, ", avatarViewChanged=", ", usersChanged=");
        HashAndStringUtils.appendBooleanAndStrings(builder, this.usersChanged, ", lastMessageChanged=", this.lastMessageChanged, ", readStateChanged=");
        HashAndStringUtils.appendBooleanAndStrings(builder, this.readStateChanged, ", unreadCountChanged=", this.unreadCountChanged, ", extraDataChanged=");
        builder.append(this.extraDataChanged);
        builder.append(", typingUsersChanged=");
        builder.append(this.typingUsersChanged);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity shortcut that returns before any field is read.
        if (this == obj) {
            return true;
        }
        // A null argument or another type fails this check, so equals returns false instead of
        // throwing.
        if (!(obj instanceof ChannelListPayloadDiff)) {
            return false;
        }
        ChannelListPayloadDiff channelListPayloadDiff = (ChannelListPayloadDiff) obj;
        // Flags are compared in declared order, and the first mismatch returns false.
        if (this.nameChanged != channelListPayloadDiff.nameChanged) {
            return false;
        }
        if (this.avatarViewChanged != channelListPayloadDiff.avatarViewChanged) {
            return false;
        }
        if (this.usersChanged != channelListPayloadDiff.usersChanged) {
            return false;
        }
        if (this.lastMessageChanged != channelListPayloadDiff.lastMessageChanged) {
            return false;
        }
        if (this.readStateChanged != channelListPayloadDiff.readStateChanged) {
            return false;
        }
        if (this.unreadCountChanged != channelListPayloadDiff.unreadCountChanged) {
            return false;
        }
        if (this.extraDataChanged != channelListPayloadDiff.extraDataChanged) {
            return false;
        }
        return this.typingUsersChanged == channelListPayloadDiff.typingUsersChanged;
    }

}
