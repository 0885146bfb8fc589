package BrireVex;

/**
 * A short run of the library, playing its caller.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        XmlElement root = new XmlElement("items", null);
        XmlElement item = new XmlElement("item", "a < b");
        item.addAttribute("id", "1");
        root.addChild(item);
        StringBuilder xml = new StringBuilder();
        root.appendXml("", xml);
        System.out.println(xml);

        System.out.println(ClassRegistry.getInstance().findClass("COREOPS.EXECOPERATION").getName());
        DateLiteralFunction quarter = LiteralFunctionRegistry.findLiteralFunction(
            new FunctionNode("L_THIS_QUARTER", new NodeList()), new SchemaSource());
        System.out.println("L_THIS_QUARTER: " + quarter.getStart().getObject() + " to " + quarter.getEnd().getObject());

        System.out.println(java.util.Base64.getEncoder().encodeToString(new EncryptionHelper().encryptText("secret text").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
        System.out.println(new ParserHandlerAdapter().parseString("<note><to>Ann</to></note>"));
        System.out.println(new DateTruncFunction().evaluate(new EvaluationContext(null), new Object[] {"quarter", new DateTime(2024, 8, 17)}));
    }
}
