/*
 * Part of the backend stand-in (see StandInServer): the start page, upgrade offers, help addresses
 * and the other start-up calls.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

final class Start {

    private Start() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("system/startpage/list.json", Start::startPage);
        routes.put("system/startpage/image.png", Start::startPageImage);
    }

    /** #3 system/startpage/list.json: the start page on offer, if the seed has one. */
    static Object startPage(StandInServer.Request request) {
        Map<String, Object> start = StandInServer.part("start");
        Map<?, ?> page = (Map<?, ?>) start.get("startPage");
        if (page == null) {
            return Answers.fail(1, "暂无启动页");
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("image", page.get("image"));
        answer.put("duration", page.get("duration"));
        return answer;
    }

    /** The start page's picture, at the resolution asked for ("widthxheight"). */
    static Object startPageImage(StandInServer.Request request) {
        BufferedImage image = new BufferedImage(72, 128, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE8, 0x3A, 0x3A));
        g.fillRect(0, 0, 72, 128);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
