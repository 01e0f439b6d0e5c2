/*
 * Checks FeedBack's static JSON parsers against hand-built payloads, one test per group: talks
 * with their nested parts, people and organisations, and approval steps together with the mixed
 * job bundle. Each test builds a JSONObject, calls a parse method and casts the elements of the
 * raw List it returns to the type it expects.
 */
package com.lorrazo.weexun;

import static org.junit.Assert.*;

import com.lorrazo.weexun.datatype.*;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;

public class FeedBackParsersTest {
    /**
     * Shared talk fields, written with single quotes and ending in a comma so a test can append id
     * fields after them.
     */
    private static final String TALK = "'content':'c','count':0,'fav':false,'from':'Android','icon':'a','nick':'张三','pic':'p',"
            + "'reltime':'1分钟前','praissemax':1,'relayCount':0,'replyCount':1,'favoriteCount':0,'time':'10:00','timestamp':1700000000,'type':0,";

    @Test
    public void talkWithRepliesPicturesVoicesAttachmentsVotes() throws Exception {
        // The replace turns every single quote into a double quote before parsing, so no value in
        // this payload may contain an apostrophe.
        List talks = FeedBack.parseTalks(new JSONObject(("{'blogs':{'info':{'talk':[{" + TALK + "'id':5,'ownerId':1,'relayId':4,"
                + "'images':[{'url':'/a.jpg'}],'image':['/x.jpg'],"
                + "'attaches':[{'id':1,'name':'plan.v2.pdf','size':2048,'url':'/f/1'}],"
                + "'voices':[{'id':2,'name':'v.amr','size':10,'length':7,'file':'s.amr','url':'/v/2'}],"
                + "'vote':[{'id':1,'content':'是','count':3},{'id':2,'content':'否'}],'voteType':1,"
                + "'ReplyList':{'count':1,'items':[{'replyId':5,'pic':'p','id':9,'nick':'李四','ownerId':2,'content':'好','reltime':'r','from':'f','count':1,"
                + "'ReplyRepList':{'items':[{'pic':'p','content':'同意','nick':'王五','reltime':'r','ownerId':3,'replyId':9,'id':10,'from':'f'}]}}]},"
                + "'source':{" + TALK + "'id':4,'ownerId':2}}]}}}").replace('\'', '"')));
        Talk t = (Talk) talks.get(0);
        // Only the url of the images array reaches getImage; the separate image array holding
        // /x.jpg does not appear.
        assertArrayEquals(new String[]{"/a.jpg"}, t.getImage());
        Attach a = (Attach) t.getAttaches().get(0);
        // The attachment type is the text after the last dot of its name: plan.v2.pdf gives pdf,
        // not v2.pdf.
        assertEquals("pdf", a.getType());
        assertEquals(2048L, a.getSize());
        Voice v = (Voice) t.getVoices().get(0);
        // getNewName is taken from the voice's file field and getTime from its length: s.amr and
        // 7.
        assertEquals("s.amr", v.getNewName());
        assertEquals(7, v.getTime());
        // The second vote has no count field and is still parsed, so both votes are counted.
        assertEquals(2, t.getVotes().size());
        assertEquals(3, ((Vote) t.getVotes().get(0)).getCount());
        ReplyInf r = (ReplyInf) t.getReply().getItems().get(0);
        assertEquals("好", r.getContent());
        // Replies nest two deep: each ReplyList item carries its own ReplyRepList, reached through
        // getReply again.
        assertEquals("同意", ((ReplyInf) r.getReply().getItems().get(0)).getContent());
        // The source object is parsed as a talk of its own, with id 4, the same as the outer
        // relayId.
        assertEquals(4, t.getSource().getId());
    }

    @Test
    public void peopleAndOrganisations() throws Exception {
        JSONObject home = new JSONObject("{\"operators\":[{\"blogCount\":1,\"id\":2,\"replyCount\":0,\"parentId\":1,\"name\":\"李四\",\"pinyin\":\"lisi\"}],"
                + "\"organizations\":[{\"blogCount\":0,\"id\":1,\"name\":\"总部\",\"parentId\":0,\"replyCount\":0}],"
                + "\"itemList\":[{\"ID\":3,\"NAME\":\"研发部\",\"PID\":1,\"CHILDCOUNT\":2}]}");
        Operators o = (Operators) FeedBack.parseOperatorArray(home).get(0);
        assertEquals("lisi", o.getPinYin());
        assertEquals("总部", ((Organizations) FeedBack.parseOrganizations(home).get(0)).getName());
        // The itemList rows use upper-case keys; CHILDCOUNT 2 comes back from getChildCount.
        assertEquals(2, ((Org) FeedBack.parseOrgItems(home).get(0)).getChildCount());
    }

    @Test
    public void approvalStepsJobsAndCustomers() throws Exception {
        List sp = FeedBack.parseApprovers(new JSONObject("{\"resultCode\":0,\"spResult\":[{\"needSp\":1,\"spList\":[{\"blogId\":\"5\",\"ownerId\":\"2\",\"ownerName\":\"李四\",\"spstatus\":\"0\"}]},"
                + "{\"needSp\":2,\"spList\":[{\"blogId\":\"5\",\"ownerId\":\"3\",\"ownerName\":\"王五\",\"spstatus\":\"1\"},{\"blogId\":\"5\",\"ownerId\":\"1\",\"ownerName\":\"张三\",\"spstatus\":\"0\"}]}]}"));
        // Two steps, with one and two approvers, flatten into three rows.
        assertEquals(3, sp.size());
        // The first row of the second step carries the heading 审批人2 with 联合审批 and isFirst; the
        // next row of the same step is not first.
        assertEquals("审批人2  [联合审批]", ((SpPeople) sp.get(1)).getTopContent());
        assertTrue(((SpPeople) sp.get(1)).isFirst());
        assertFalse(((SpPeople) sp.get(2)).isFirst());
        // Rows here are positional arrays, not objects; taskList, customerList and contects each
        // give one Job, returned in that order.
        List rows = FeedBack.parseJobBundle(new JSONObject("{\"taskList\":{\"itemList\":[[1,\"2024-01-02\",\"r\",0,\"e\",\"x\",8,\"d\",0,2,0,1,\"张三\",\"李四\"]]},"
                + "\"customerList\":{\"itemList\":[[7,\"华东经销商\",1,0,1,0,0,0,0,0,12,\"1\"]]},\"contects\":{\"itemList\":[[3,\"王五\",\"男\"]]}}"));
        assertEquals(3, rows.size());
        // For a task row getResName is its last element, 李四.
        assertEquals("李四", ((Job) rows.get(0)).getResName());
        assertEquals("华东经销商", ((Job) rows.get(1)).getName());
        assertEquals(1, ((Job) rows.get(1)).getCustomer_size());
        assertEquals("王五", ((Job) rows.get(2)).getName());
    }
}
