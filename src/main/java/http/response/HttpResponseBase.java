/*
 * Abstract response type that gives access to the call, content, request and response times,
 * status and headers. toString formats "HttpResponse[url, status]", using the request found
 * through HttpResponses.getRequest.
 */
package http.response;

import client.ClientCall;
import concurrency.TaskScope;
import protocol.Message;
import protocol.MessageHeaders;
import protocol.StatusCode;
import time.Timestamp;

public abstract class HttpResponseBase implements Message, TaskScope {

  public abstract ClientCall getCall();

  public abstract io.ktor.utils.io.f_2 getContent();

  public abstract Timestamp getRequestTime();

  public abstract Timestamp getResponseTime();

  public abstract StatusCode getStatus();

  public abstract MessageHeaders getHeaders();

  @Override
  public String toString() {
      return "HttpResponse[" + HttpResponses.getRequest(this).getUrl() + ", " + getStatus() + "]";
  }
}
