/*
 * Stand-in for com.opensource.svgaplayer.SVGAParser of the SVGA animation player (a customised fork,
 * served by no registry). It reads an asset's frame rate, frame count and sprite count (the zlib-packed
 * movie of SVGA 2, or the movie.binary / movie.spec of an SVGA 1 zip) and reports the movie on the calling
 * thread; an asset that is missing or not of these forms is reported as an error. Images are not decoded.
 */
package com.opensource.svgaplayer;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    /**
     * The SVGA player instead decodes on a worker pool and posts the result or the error to the
     * main thread, so a caller here gets its callback before parse returns.
     */
    public void parse(String assetName, ParseCompletion completion) {
        SVGAVideoEntity entity;
        try (InputStream in = context.getAssets().open(assetName)) {
            entity = read(in.readAllBytes());
        } catch (IOException | RuntimeException e) {
            entity = null;
        }
        if (entity != null) {
            completion.onComplete(entity);
        } else {
            completion.onError();
        }
    }

    /** The last argument switches the player's frame cache, which this stand-in does not have. */
    public void parse(String assetName, ParseCompletion completion, boolean cache) {
        parse(assetName, completion);
    }

    private static SVGAVideoEntity read(byte[] data) throws IOException {
        if (data.length > 1 && data[0] == 'P' && data[1] == 'K') {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    if (entry.getName().endsWith("movie.binary")) {
                        return readMovie(zip.readAllBytes());
                    }
                    if (entry.getName().endsWith("movie.spec")) {
                        return readSpec(new String(zip.readAllBytes(), "UTF-8"));
                    }
                }
            }
            return null;
        }
        return readMovie(new InflaterInputStream(new ByteArrayInputStream(data)).readAllBytes());
    }

    private static SVGAVideoEntity readSpec(String json) throws IOException {
        try {
            JSONObject root = new JSONObject(json);
            JSONObject movie = root.getJSONObject("movie");
            int sprites = root.has("sprites") ? root.getJSONArray("sprites").length() : 0;
            return entity(movie.optInt("fps"), movie.optInt("frames"), sprites);
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /** MovieEntity: field 2 holds the params (3 = fps, 4 = frames), each field 4 one sprite. */
    private static SVGAVideoEntity readMovie(byte[] data) throws IOException {
        // The SVGA player decodes every field of MovieEntity, sprite frames, shapes, images and
        // audio included, where only these three values are kept here.
        ProtoReader movie = new ProtoReader(data, 0, data.length);
        int fps = 0;
        int frames = 0;
        int sprites = 0;
        while (movie.hasMore()) {
            int key = (int) movie.varint();
            if (key == (2 << 3 | 2)) {
                ProtoReader params = movie.message();
                while (params.hasMore()) {
                    int paramKey = (int) params.varint();
                    if (paramKey == (3 << 3)) {
                        fps = (int) params.varint();
                    } else if (paramKey == (4 << 3)) {
                        frames = (int) params.varint();
                    } else {
                        params.skip(paramKey & 7);
                    }
                }
            } else {
                if (key == (4 << 3 | 2)) {
                    sprites++;
                }
                movie.skip(key & 7);
            }
        }
        return entity(fps, frames, sprites);
    }

    private static SVGAVideoEntity entity(int fps, int frames, int spriteCount) {
        if (fps <= 0 || frames <= 0) {
            return null;
        }
        List<SVGAVideoSpriteEntity> sprites = new ArrayList<>();
        for (int i = 0; i < spriteCount; i++) {
            sprites.add(new SVGAVideoSpriteEntity());
        }
        return new SVGAVideoEntity(fps, frames, sprites);
    }

    private static final class ProtoReader {
        private final byte[] data;
        private int pos;
        private final int end;

        ProtoReader(byte[] data, int pos, int end) {
            this.data = data;
            this.pos = pos;
            this.end = end;
        }

        boolean hasMore() {
            return pos < end;
        }

        long varint() throws IOException {
            long value = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= end) {
                    throw new IOException("truncated varint");
                }
                byte b = data[pos++];
                value |= (long) (b & 0x7f) << shift;
                if (b >= 0) {
                    return value;
                }
            }
            throw new IOException("bad varint");
        }

        ProtoReader message() throws IOException {
            int length = (int) varint();
            if (length < 0 || pos + length > end) {
                throw new IOException("bad length");
            }
            ProtoReader inner = new ProtoReader(data, pos, pos + length);
            pos += length;
            return inner;
        }

        void skip(int wireType) throws IOException {
            switch (wireType) {
                case 0:
                    varint();
                    break;
                case 1:
                    pos += 8;
                    break;
                case 2:
                    message();
                    break;
                case 5:
                    pos += 4;
                    break;
                default:
                    throw new IOException("wire type " + wireType);
            }
            if (pos > end) {
                throw new IOException("truncated field");
            }
        }
    }
}
