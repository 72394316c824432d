// Stand-in for the jsdai toolkit, written for this project: reads and writes ISO 10303-21 clear text, and writes the XML export.
package jsdai.lang;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parses ISO 10303-21 text held in s with one cursor p, then builds a model named default in two
 * passes over the DATA records: it creates every instance first, so #n references to later records
 * resolve when parameters are converted. Input bytes are decoded as UTF-8, or as ISO-8859-1 when
 * they are not valid UTF-8. FILE_SCHEMA picks the Schema that maps type names and attribute types.
 * For output, exported gathers the models' instances plus those they reach by reference and
 * numbers them, keeping the first use of each positive id and numbering the rest above the
 * largest, and write and writeXml emit records in that order.
 */
final class Part21 {
    private final String s;
    private final int n;
    private int p;

    /** An instance name #n before the DATA section is complete. */
    private static final class Ref {
        final int id;

        Ref(int id) {
            this.id = id;
        }
    }

    private Part21(String s) {
        this.s = s;
        this.n = s.length();
    }

    static void read(InputStream in, SdaiRepository repository) throws SdaiException {
        byte[] bytes;
        try (InputStream stream = in) {
            bytes = stream.readAllBytes();
        } catch (IOException e) {
            throw new SdaiException("Cannot read the Part 21 data: " + e.getMessage());
        }
        String text;
        try {
            text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            text = new String(bytes, StandardCharsets.ISO_8859_1);
        }
        new Part21(text).parse(repository);
    }

    private void parse(SdaiRepository repository) throws SdaiException {
        skipWs();
        if (!s.startsWith("ISO-10303-21", p)) {
            throw error("not a Part 21 file (ISO-10303-21; expected)");
        }
        keyword("ISO-10303-21");
        symbol(';');
        keyword("HEADER");
        symbol(';');
        Map<String, List<Object>> header = new HashMap<String, List<Object>>();
        for (String word = word(); !word.equals("ENDSEC"); word = word()) {
            header.put(word, list());
            symbol(';');
        }
        symbol(';');
        List<Object> fileSchema = header.get("FILE_SCHEMA");
        Object names = fileSchema == null || fileSchema.isEmpty() ? null : fileSchema.get(0);
        if (!(names instanceof List) || ((List<?>) names).isEmpty()) {
            throw error("FILE_SCHEMA missing in the header");
        }
        Schema schema = Schema.forFileSchema(String.valueOf(((List<?>) names).get(0)));

        Map<Integer, Object[]> records = new LinkedHashMap<Integer, Object[]>();
        String word = word();
        for (; word.equals("DATA"); word = word()) {
            skipWs();
            if (peek() == '(') {
                list();
            }
            symbol(';');
            for (skipWs(); peek() == '#'; skipWs()) {
                p++;
                int id = integer();
                symbol('=');
                skipWs();
                String type;
                List<Object> params;
                if (peek() == '(') {
                    // complex instance (A(..)B(..)): kept as one generic instance of the first type
                    p++;
                    type = word();
                    params = list();
                    for (skipWs(); peek() != ')'; skipWs()) {
                        word();
                        params.addAll(list());
                    }
                    p++;
                } else {
                    type = word();
                    params = list();
                }
                symbol(';');
                if (records.put(id, new Object[] {type, params}) != null) {
                    throw error("#" + id + " is defined twice");
                }
            }
            keyword("ENDSEC");
            symbol(';');
        }
        if (!word.equals("END-ISO-10303-21")) {
            throw error("DATA or END-ISO-10303-21 expected");
        }

        SdaiModel model = new SdaiModel(repository, "default", schema);
        Map<Integer, CEntity> byId = new HashMap<Integer, CEntity>();
        for (Map.Entry<Integer, Object[]> r : records.entrySet()) {
            Schema.Entity def = schema.entity((String) r.getValue()[0]);
            CEntity e = def.create();
            e.def = def;
            byId.put(r.getKey(), e);
            model.add(e, r.getKey());
        }
        for (Map.Entry<Integer, Object[]> r : records.entrySet()) {
            CEntity e = byId.get(r.getKey());
            List<?> params = (List<?>) r.getValue()[1];
            e.vals = new Object[Math.max(params.size(), e.def.attrs.size())];
            for (int i = 0; i < params.size(); i++) {
                String type = i < e.def.attrs.size() ? e.def.attrs.get(i).type : null;
                e.vals[i] = convert(params.get(i), type, byId, schema, r.getKey());
            }
        }
        model.changed();

        repository.models.removeIf(m -> m.name.equals("default"));
        repository.models.add(model);
        List<Object> description = header.get("FILE_DESCRIPTION");
        List<Object> fileName = header.get("FILE_NAME");
        fill(repository.description, description, 0);
        fill(repository.author, fileName, 2);
        fill(repository.organization, fileName, 3);
        repository.fileName = string(fileName, 0);
        repository.timeStamp = string(fileName, 1);
        repository.preprocessor = string(fileName, 4);
        repository.originatingSystem = string(fileName, 5);
        repository.authorization = string(fileName, 6);
    }

    private static void fill(A_string target, List<Object> record, int index) {
        target.list.clear();
        Object v = record != null && index < record.size() ? record.get(index) : null;
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                if (o instanceof String) {
                    target.list.add(o);
                }
            }
        }
    }

    private static String string(List<Object> record, int index) {
        Object v = record != null && index < record.size() ? record.get(index) : null;
        return v instanceof String ? (String) v : "";
    }

    /** Resolves references and applies the attribute's declared type (see Schema) to a parsed value. */
    private static Object convert(Object v, String type, Map<Integer, CEntity> byId, Schema schema, int id)
            throws SdaiException {
        if (v instanceof Ref) {
            CEntity e = byId.get(((Ref) v).id);
            if (e == null) {
                throw new SdaiException("#" + id + " refers to #" + ((Ref) v).id + ", which the file does not define");
            }
            return e;
        }
        if (v instanceof CEntity.Lit) {
            String item = ((CEntity.Lit) v).name;
            if (type != null && type.startsWith("%")) {
                return new CEntity.Lit(item, schema.itemIndex(type.substring(1), item));
            }
            if (!"L".equals(type) && (item.equals("T") || item.equals("F"))) {
                return Boolean.valueOf(item.equals("T"));
            }
            return v;
        }
        if (v instanceof CEntity.Typed) {
            CEntity.Typed t = (CEntity.Typed) v;
            return new CEntity.Typed(t.type, convert(t.value, null, byId, schema, id));
        }
        if (v instanceof List) {
            List<Object> members = new ArrayList<Object>();
            boolean entities = true;
            boolean numbers = true;
            boolean reals = false;
            boolean strings = true;
            for (Object m : (List<?>) v) {
                Object c = convert(m, null, byId, schema, id);
                members.add(c);
                entities &= c instanceof CEntity;
                numbers &= c instanceof Number;
                reals |= c instanceof Double;
                strings &= c instanceof String;
            }
            boolean declared = type != null && !type.startsWith("%") && !type.equals("L");
            Agg agg = declared ? schema.newAggregate(type)
                    : members.isEmpty() || entities ? new AEntity()
                    : numbers && reals ? new A_double() : strings ? new A_string() : new Agg();
            for (Object m : members) {
                agg.list.add(agg instanceof A_double && m instanceof Number ? (Object) ((Number) m).doubleValue() : m);
            }
            return agg;
        }
        return v;
    }

    private SdaiException error(String message) {
        int line = 1;
        for (int i = 0; i < p && i < n; i++) {
            if (s.charAt(i) == '\n') {
                line++;
            }
        }
        return new SdaiException("Part 21 line " + line + ": " + message);
    }

    private void skipWs() {
        while (p < n) {
            char c = s.charAt(p);
            if (c <= ' ') {
                p++;
            } else if (c == '/' && p + 1 < n && s.charAt(p + 1) == '*') {
                int end = s.indexOf("*/", p + 2);
                p = end < 0 ? n : end + 2;
            } else {
                return;
            }
        }
    }

    private char peek() throws SdaiException {
        if (p >= n) {
            throw error("unexpected end of file");
        }
        return s.charAt(p);
    }

    private void symbol(char c) throws SdaiException {
        skipWs();
        if (peek() != c) {
            throw error("'" + c + "' expected, found '" + peek() + "'");
        }
        p++;
    }

    private String word() throws SdaiException {
        skipWs();
        int start = p;
        while (p < n) {
            char c = s.charAt(p);
            if (!(Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '!')) {
                break;
            }
            p++;
        }
        if (p == start) {
            throw error("keyword expected, found '" + peek() + "'");
        }
        return s.substring(start, p).toUpperCase();
    }

    private void keyword(String k) throws SdaiException {
        if (!word().equals(k)) {
            throw error(k + " expected");
        }
    }

    private int integer() throws SdaiException {
        int start = p;
        while (p < n && Character.isDigit(s.charAt(p))) {
            p++;
        }
        if (p == start) {
            throw error("number expected");
        }
        return Integer.parseInt(s.substring(start, p));
    }

    private List<Object> list() throws SdaiException {
        symbol('(');
        List<Object> l = new ArrayList<Object>();
        skipWs();
        if (peek() == ')') {
            p++;
            return l;
        }
        while (true) {
            l.add(param());
            skipWs();
            char c = peek();
            p++;
            if (c == ')') {
                return l;
            }
            if (c != ',') {
                p--;
                throw error("',' or ')' expected, found '" + c + "'");
            }
        }
    }

    private Object param() throws SdaiException {
        skipWs();
        char c = peek();
        switch (c) {
            case '$':
                p++;
                return null;
            case '*':
                p++;
                return CEntity.DERIVED;
            case '#':
                p++;
                return new Ref(integer());
            case '\'':
                return string();
            case '"':
            case '.': {
                int end = s.indexOf(c, p + 1);
                if (end < 0) {
                    throw error("unterminated " + (c == '.' ? "enumeration" : "binary"));
                }
                String text = s.substring(p + 1, end).trim();
                p = end + 1;
                return c == '.' ? new CEntity.Lit(text.toUpperCase(), 0) : text;
            }
            case '(':
                return list();
            default:
                if (c == '+' || c == '-' || Character.isDigit(c)) {
                    return number();
                }
                if (Character.isLetter(c) || c == '_' || c == '!') {
                    String type = word();
                    List<Object> inner = list();
                    return new CEntity.Typed(type, inner.size() == 1 ? inner.get(0) : inner);
                }
                throw error("unexpected '" + c + "'");
        }
    }

    private Object number() throws SdaiException {
        int start = p;
        p++;
        boolean real = false;
        while (p < n && Character.isDigit(s.charAt(p))) {
            p++;
        }
        if (p < n && s.charAt(p) == '.') {
            real = true;
            for (p++; p < n && Character.isDigit(s.charAt(p)); p++) {
                // digits
            }
        }
        if (p < n && (s.charAt(p) == 'E' || s.charAt(p) == 'e')) {
            real = true;
            p++;
            if (p < n && (s.charAt(p) == '+' || s.charAt(p) == '-')) {
                p++;
            }
            while (p < n && Character.isDigit(s.charAt(p))) {
                p++;
            }
        }
        String t = s.substring(start, p);
        try {
            if (real) {
                return Double.valueOf(t);
            }
            long v = Long.parseLong(t.startsWith("+") ? t.substring(1) : t);
            return v == (int) v ? (Object) Integer.valueOf((int) v) : (Object) Double.valueOf(v);
        } catch (NumberFormatException e) {
            throw error("bad number " + t);
        }
    }

    /** A string after its opening quote: '' and the \\, \X\, \X2\, \X4\, \S\ and \P?\ escapes decoded. */
    private String string() throws SdaiException {
        StringBuilder b = new StringBuilder();
        p++;
        try {
            while (true) {
                if (p >= n) {
                    throw error("unterminated string");
                }
                char c = s.charAt(p++);
                if (c == '\'') {
                    if (p < n && s.charAt(p) == '\'') {
                        b.append('\'');
                        p++;
                        continue;
                    }
                    return b.toString();
                }
                if (c == '\r' || c == '\n') {
                    continue;
                }
                if (c != '\\') {
                    b.append(c);
                } else if (s.startsWith("\\", p)) {
                    b.append('\\');
                    p++;
                } else if (s.startsWith("X2\\", p) || s.startsWith("X4\\", p)) {
                    int width = s.charAt(p + 1) == '2' ? 4 : 8;
                    for (p += 3; !s.startsWith("\\X0\\", p); p += width) {
                        b.appendCodePoint(Integer.parseInt(s.substring(p, p + width), 16));
                    }
                    p += 4;
                } else if (s.startsWith("X\\", p)) {
                    b.append((char) Integer.parseInt(s.substring(p + 2, p + 4), 16));
                    p += 4;
                } else if (s.startsWith("S\\", p)) {
                    b.append((char) (s.charAt(p + 2) + 128));
                    p += 3;
                } else if (p + 2 < n && s.charAt(p) == 'P' && s.charAt(p + 2) == '\\') {
                    p += 3;
                } else {
                    b.append('\\');
                }
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            throw error("bad escape in string");
        }
    }

    // ---- writing

    /** The models' instances, then the instances they refer to outside the repository, numbered. */
    private static Map<CEntity, Integer> exported(SdaiRepository repository) {
        Set<CEntity> all = new LinkedHashSet<CEntity>();
        for (SdaiModel m : repository.models) {
            all.addAll(m.instances);
        }
        List<CEntity> pending = new ArrayList<CEntity>(all);
        while (!pending.isEmpty()) {
            Set<CEntity> refs = new LinkedHashSet<CEntity>();
            for (CEntity e : pending) {
                for (Object v : e.vals) {
                    SdaiModel.collect(v, refs);
                }
            }
            pending.clear();
            for (CEntity r : refs) {
                if (r.def != null && all.add(r)) {
                    pending.add(r);
                }
            }
        }
        Map<CEntity, Integer> numbers = new LinkedHashMap<CEntity, Integer>();
        Set<Integer> used = new LinkedHashSet<Integer>();
        int max = 0;
        for (CEntity e : all) {
            max = Math.max(max, e.id);
        }
        for (CEntity e : all) {
            numbers.put(e, e.id > 0 && used.add(e.id) ? e.id : ++max);
        }
        List<Map.Entry<CEntity, Integer>> sorted = new ArrayList<Map.Entry<CEntity, Integer>>(numbers.entrySet());
        sorted.sort(Comparator.comparing(Map.Entry::getValue));
        Map<CEntity, Integer> result = new LinkedHashMap<CEntity, Integer>();
        for (Map.Entry<CEntity, Integer> e : sorted) {
            result.put(e.getKey(), e.getValue());
        }
        return result;
    }

    private static String schemas(SdaiRepository repository, Set<CEntity> instances) {
        Set<String> names = new LinkedHashSet<String>();
        for (SdaiModel m : repository.models) {
            if (m.schema != null) {
                names.add(m.schema.name);
            }
        }
        for (CEntity e : instances) {
            names.add(e.def.schema.name);
        }
        StringBuilder b = new StringBuilder();
        for (String name : names) {
            b.append(b.length() == 0 ? "" : ",").append(quote(name));
        }
        return b.toString();
    }

    static void write(SdaiRepository repository, OutputStream out) throws IOException {
        Map<CEntity, Integer> numbers = exported(repository);
        Writer w = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.US_ASCII));
        w.write("ISO-10303-21;\nHEADER;\n");
        w.write("FILE_DESCRIPTION(" + (repository.description.list.isEmpty() ? "('')" : text(repository.description, null))
                + ",'2;1');\n");
        w.write("FILE_NAME(" + quote(repository.fileName) + ","
                + quote(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date())) + ","
                + text(repository.author, null) + "," + text(repository.organization, null) + ","
                + quote(repository.preprocessor) + "," + quote(repository.originatingSystem) + ","
                + quote(repository.authorization) + ");\n");
        w.write("FILE_SCHEMA((" + schemas(repository, numbers.keySet()) + "));\nENDSEC;\nDATA;\n");
        for (CEntity e : numbers.keySet()) {
            w.write(record(e, numbers));
            w.write(";\n");
        }
        w.write("ENDSEC;\nEND-ISO-10303-21;\n");
        w.flush();
    }

    static String record(CEntity e, Map<CEntity, Integer> numbers) {
        StringBuilder b = new StringBuilder("#").append(number(e, numbers)).append('=').append(e.def.name).append('(');
        for (int i = 0; i < e.vals.length; i++) {
            b.append(i == 0 ? "" : ",").append(text(e.vals[i], numbers));
        }
        return b.append(')').toString();
    }

    private static int number(CEntity e, Map<CEntity, Integer> numbers) {
        Integer number = numbers == null ? null : numbers.get(e);
        return number != null ? number : e.id;
    }

    /** A value in Part 21 form. */
    static String text(Object v, Map<CEntity, Integer> numbers) {
        if (v == null) {
            return "$";
        }
        if (v instanceof CEntity) {
            return "#" + number((CEntity) v, numbers);
        }
        if (v instanceof String) {
            return quote((String) v);
        }
        if (v instanceof Double) {
            String t = Double.toString((Double) v);
            return t.endsWith(".0") ? t.substring(0, t.length() - 1) : t;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? ".T." : ".F.";
        }
        if (v instanceof CEntity.Lit) {
            return "." + ((CEntity.Lit) v).name + ".";
        }
        if (v instanceof CEntity.Typed) {
            return ((CEntity.Typed) v).type + "(" + text(((CEntity.Typed) v).value, numbers) + ")";
        }
        if (v instanceof Agg) {
            StringBuilder b = new StringBuilder("(");
            for (Object m : ((Agg) v).list) {
                b.append(b.length() == 1 ? "" : ",").append(text(m, numbers));
            }
            return b.append(')').toString();
        }
        return v.toString();
    }

    /** A Part 21 string: ' doubled, \ doubled, characters outside printable ASCII as \X2\hhhh\X0\. */
    static String quote(String v) {
        StringBuilder b = new StringBuilder("'");
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (c >= 32 && c <= 126) {
                b.append(c == '\'' ? "''" : c == '\\' ? "\\\\" : String.valueOf(c));
                continue;
            }
            b.append("\\X2\\");
            for (; i < v.length() && (v.charAt(i) < 32 || v.charAt(i) > 126); i++) {
                b.append(String.format("%04X", (int) v.charAt(i)));
            }
            i--;
            b.append("\\X0\\");
        }
        return b.append('\'').toString();
    }

    // ---- XML

    static void writeXml(SdaiRepository repository, OutputStream out) throws IOException {
        Map<CEntity, Integer> numbers = exported(repository);
        Writer w = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
        w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<iso_10303_28 version=\"2.0\">\n<header>\n");
        w.write(element("name", repository.fileName) + element("originating_system", repository.originatingSystem));
        for (Object a : repository.author.list) {
            w.write(element("author", a));
        }
        for (Object o : repository.organization.list) {
            w.write(element("organization", o));
        }
        for (Object d : repository.description.list) {
            w.write(element("description", d));
        }
        w.write("</header>\n<uos id=\"uos_1\" schema=\"" + escape(schemas(repository, numbers.keySet()).replace("'", ""))
                + "\">\n");
        for (CEntity e : numbers.keySet()) {
            w.write("<" + e.def.label + " id=\"i" + numbers.get(e) + "\">");
            for (int i = 0; i < e.vals.length; i++) {
                if (CEntity.isSet(e.vals[i])) {
                    String tag = i < e.def.attrs.size() ? e.def.attrs.get(i).name : "p" + (i + 1);
                    w.write("<" + tag + ">" + xml(e.vals[i], numbers) + "</" + tag + ">");
                }
            }
            w.write("</" + e.def.label + ">\n");
        }
        w.write("</uos>\n</iso_10303_28>\n");
        w.flush();
    }

    private static String element(String tag, Object text) {
        return "<" + tag + ">" + escape(String.valueOf(text)) + "</" + tag + ">\n";
    }

    private static String xml(Object v, Map<CEntity, Integer> numbers) {
        if (v instanceof CEntity) {
            return "<ref to=\"i" + number((CEntity) v, numbers) + "\"/>";
        }
        if (v instanceof CEntity.Typed) {
            String tag = ((CEntity.Typed) v).type;
            return "<" + tag + ">" + xml(((CEntity.Typed) v).value, numbers) + "</" + tag + ">";
        }
        if (v instanceof Agg) {
            StringBuilder b = new StringBuilder();
            for (Object m : ((Agg) v).list) {
                b.append("<item>").append(xml(m, numbers)).append("</item>");
            }
            return b.toString();
        }
        return v == null || v == CEntity.DERIVED ? "" : escape(String.valueOf(v));
    }

    private static String escape(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
