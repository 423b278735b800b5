package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Backend stand-in: an order's invoice as a one-page PDF (the order, its lines and its total). */
final class InvoicePdf {
    private InvoicePdf() {}

    static byte[] of(Store s, JsonObject order) {
        List<String> lines = new ArrayList<>();
        lines.add("Tax invoice " + order.get("name").getAsString());
        lines.add("Date: " + order.get("created_at").getAsString().substring(0, 10));
        lines.add("Billed to: " + order.get("email").getAsString());
        for (JsonElement e : order.getAsJsonArray("lines")) {
            JsonObject v = s.variants.get(e.getAsJsonObject().get("variant_id").getAsLong());
            int q = e.getAsJsonObject().get("quantity").getAsInt();
            lines.add(s.product(v.get("product_id").getAsLong()).get("title").getAsString() + " - " + v.get("title").getAsString()
                    + "  x" + q + "  Rs. " + Store.fmt(Store.money(v.get("price")) * q));
        }
        lines.add("Total: Rs. " + order.get("total_price").getAsString() + " (" + order.get("gateway").getAsString() + ")");
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String l : lines) text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream",
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int off : offsets) table.append(String.format("%010d 00000 n \n", off));
        table.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
    }
}
