/*
 * Wraps another response converter so that a body with a known length of zero becomes null instead
 * of being parsed.
 */
package com.fenvilio.common_module.retrofit;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class EmptyBodyConverter implements Converter<ResponseBody, Object> {
  final RetrofitClient.ResultConverterFactory factory;
  final Converter delegate;

  EmptyBodyConverter(RetrofitClient.ResultConverterFactory resultConverterFactory, Converter delegate) {
    this.factory = resultConverterFactory;
    this.delegate = delegate;
  }

  @Override public Object convert(ResponseBody value) throws IOException {
    long length = value.contentLength();
    // contentLength() returns -1 when the length is unknown, so an empty body without a length
    // still reaches the delegate.
    if (length == 0) return null;
    return delegate.convert(value);
  }
}
