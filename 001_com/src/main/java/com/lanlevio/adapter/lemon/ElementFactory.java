/*
 * Maps the integer code from reader.e() to a node or task built on the same reader. There are two
 * tables: one returns PushTask results and the other returns ValueNode results. A code missing
 * from a table gives null.
 */
package com.lanlevio.adapter.lemon;

public final class ElementFactory {

    /**
     * Builds a new object on every call. Callers must handle null for codes that are not listed,
     * such as 13 or 2016.
     */
    public static PushTask create(BaseCommand reader) {
        switch (reader.e()) {
            // Code 0 breaks out of the switch and reaches the UnknownNode return after it, the
            // same result as the 2000–2005 and 2008–2015 range.
            case 0:
                break;
            case 12:
                return new ObjectNode(reader);
            case 11:
                return new UnbindTask(reader);
            case 10:
                return new MapNode(reader);
            case 9:
                return new ListNode(reader);
            case 8:
                return new ContextAwareNode(reader);
            case 7:
                return new PushDispatchTask(reader);
            case 6:
                return new DoubleNode(reader);
            case 5:
                return new FloatNode(reader);
            case 4:
                return new LongNode(reader);
            case 3:
                return new IntegerNode(reader);
            case 2:
                return new StringNode(reader);
            case 1:
                return new ByteArrayNode(reader);
            case 20:
                return new EndNode(reader);
            case 100:
                return new UpdateDeviceTask(reader);
            case 101:
                return new ForwardingHandler(reader);
            case 2007:
                return new ActionHandler(reader);
            case 2006:
                return new ReferenceNode(reader);
            case 2000:
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 2005:
            case 2008:
            case 2009:
            case 2010:
            case 2011:
            case 2012:
            case 2013:
            case 2014:
            case 2015:
                return new UnknownNode(reader);
            default:
                return null;
        }
        return new UnknownNode(reader);
    }

    /**
     * Accepts a narrower set than create: only codes 1–11, 20 and 2016. Codes 0, 12, 100, 101,
     * 2006 and 2007 therefore return null here. The classes built by both methods must be subtypes
     * of both PushTask and ValueNode.
     */
    public static ValueNode createValueNode(BaseCommand reader) {
        switch (reader.e()) {
            case 20:
                return new EndNode(reader);
            case 11:
                return new UnbindTask(reader);
            case 10:
                return new MapNode(reader);
            case 9:
                return new ListNode(reader);
            case 8:
                return new ContextAwareNode(reader);
            case 7:
                return new PushDispatchTask(reader);
            case 6:
                return new DoubleNode(reader);
            case 5:
                return new FloatNode(reader);
            case 4:
                return new LongNode(reader);
            case 3:
                return new IntegerNode(reader);
            case 2:
                return new StringNode(reader);
            case 1:
                return new ByteArrayNode(reader);
            // 2016 is the only code this table builds that create does not.
            case 2016:
                return new SpecialNode(reader);
            default:
                return null;
        }
    }
}
