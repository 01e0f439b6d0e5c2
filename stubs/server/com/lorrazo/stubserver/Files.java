/*
 * Stand-in for the app's server (test/dev replacement, not part of the app): serves the files the
 * replacement server handed out (uploaded images with their -160/-460/-50 variants, portraits,
 * voices, attachments, videos), generated default portraits, simple pages, and the optional update APK.
 */
package com.lorrazo.stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Files {
    private Files() { }

    static Object serve(Store store, StubServer.Req r) throws IOException {
        return serve(store, r, r.path);
    }

    static Object serve(Store store, StubServer.Req r, String rawPath) throws IOException {
        String path = java.net.URLDecoder.decode(rawPath, "UTF-8");
        if (path.equals("/weexun/download/app.apk")) {
            String apk = System.getProperty("stubserver.apk");
            if (apk != null && new File(apk).isFile())
                return new StubServer.Raw(200, "application/vnd.android.package-archive", Store.readBytes(new FileInputStream(apk)));
        }
        if (path.equals("/weexun/page.nx") || path.startsWith("/weexun/page/")) {
            for (Object m : Json.list(store.seed, "menu"))
                if (Json.str(m, "url", "").endsWith("name=" + r.s("name")))
                    return StubServer.Raw.html(Json.str(m, "title", ""), "<p>" + StubServer.esc(store.nick(r.uid)) + "</p>");
        }
        if (!path.startsWith("/weexun/res/")) return new StubServer.Raw(404, "text/plain", "not found".getBytes());
        String name = path.substring(path.lastIndexOf('/') + 1);
        int size = 0;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(.*?)-(\\d+)(\\.[A-Za-z0-9]+)?$").matcher(name);
        Store.Upload u = store.uploads.get(name);
        if (u == null && m.matches()) {
            String base = m.group(1) + (m.group(3) == null ? "" : m.group(3));
            if (store.uploads.containsKey(base) || base.startsWith("default_")) {
                name = base;
                size = Integer.parseInt(m.group(2));
                u = store.uploads.get(base);
            }
        }
        byte[] data;
        if (u != null) data = u.data;
        else if (name.matches("default_\\d+\\.png")) data = portrait(store, Integer.parseInt(name.replaceAll("\\D", "")));
        else return new StubServer.Raw(404, "text/plain", "not found".getBytes());
        String type = type(name);
        if (size > 0 && type.startsWith("image/")) {
            if (u == null) data = scaled(data, size, "png");
            else synchronized (u) {
                byte[] v = u.variants.get(size);
                if (v == null) u.variants.put(size, v = scaled(data, size, type.substring(6)));
                data = v;
            }
        }
        return new StubServer.Raw(200, type, data);
    }

    static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".amr")) return "audio/amr";
        if (n.endsWith(".txt")) return "text/plain; charset=UTF-8";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /** Scales to a square thumbnail (size <= 160) or to the given width keeping the aspect (larger sizes). */
    static byte[] scaled(byte[] data, int size, String format) throws IOException {
        BufferedImage src = ImageIO.read(new ByteArrayInputStream(data));
        if (src == null) return data;
        int w = src.getWidth(), h = src.getHeight();
        boolean square = size <= 160;
        int tw = square ? size : Math.min(size, w), th = square ? size : Math.max(1, h * tw / w);
        BufferedImage dst = new BufferedImage(tw, th, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = dst.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        if (square) { // centre crop
            int c = Math.min(w, h);
            g.drawImage(src, 0, 0, tw, th, (w - c) / 2, (h - c) / 2, (w - c) / 2 + c, (h - c) / 2 + c, null);
        } else g.drawImage(src, 0, 0, tw, th, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(dst, format.equals("jpeg") ? "jpg" : format, out)) ImageIO.write(dst, "png", out);
        return out.toByteArray();
    }

    /** A white picture with one text line per entry (workflow chart pictures). */
    static byte[] textImage(java.util.List<String> lines) throws IOException {
        BufferedImage img = new BufferedImage(480, 40 + 28 * lines.size(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        try {
            g.setColor(Color.DARK_GRAY);
            g.setFont(g.getFont().deriveFont(16f));
            for (int i = 0; i < lines.size(); i++) g.drawString((i > 0 ? "→ " : "") + lines.get(i), 16, 32 + 28 * i);
        } catch (RuntimeException | Error e) { /* no fonts installed: blank picture */ }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A plain coloured square with the user's initial, for users without an uploaded portrait. */
    static byte[] portrait(Store store, int uid) throws IOException {
        BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((uid * 0.137f) % 1f, 0.45f, 0.85f));
        g.fillRect(0, 0, 100, 100);
        String n = store.nick(uid);
        if (!n.isEmpty()) try {
            g.setColor(Color.WHITE);
            g.setFont(g.getFont().deriveFont(48f));
            g.drawString(n.substring(0, 1), 26, 66);
        } catch (RuntimeException | Error e) { /* no fonts installed: plain square */ }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
