/*
 * Formats a TeamMember as a quoted pair of its escaped tid and account, such as ('t1','a1'),
 * through one shared stateless instance.
 */
package com.netease.nimlib.team;

import com.netease.nimlib.app.SqlEscaper;
import com.netease.nimlib.util.Transformer;

public final class MemberKeyFormatter implements Transformer {
    public static final MemberKeyFormatter INSTANCE = new MemberKeyFormatter();

    @Override
    public final Object transform(Object memberKey) {
        TeamMember teamMember = (TeamMember) memberKey;
        return String.format("('%s','%s')", SqlEscaper.escape(teamMember.tid), SqlEscaper.escape(teamMember.account));
    }
}
