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

        System.out.println(java.util.Base64.getEncoder().encodeToString(new EncryptionHelper().encryptText("secret text").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
        System.out.println(new ParserHandlerAdapter().parseString("<note><to>Ann</to></note>"));
    }
}
