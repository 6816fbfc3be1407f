package transform;

import java.io.IOException;

import engine.RecyclableResource;

public interface ResourceDecoder {
   RecyclableResource decode(Object source, int width, int height, Options options) throws IOException;

   boolean handles(Object source, Options options) throws IOException;
}
