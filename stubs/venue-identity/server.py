#!/usr/bin/env python3
"""Stand-in for the venue kit's IS7 identity server (a plain OpenID Connect sign-in for the app's browser flow, not
the real service), on localhost over TLS with the test-only certificate of stubs/venue-maps/tls.

Answers from the accounts file of the folder given with --data:
  accounts.json  {"clients": {"<client_id>": {"redirect_uris": [..]}},
                  "accounts": [{"username", "password", "sub", "name"}]}
  GET  <path>/.well-known/openid-configuration: the discovery document (issuer: this server, its endpoints).
  GET  /oauth2/authorize?response_type=code&client_id&redirect_uri&state[&nonce][&code_challenge&code_challenge_method]
       a sign-in page whose form posts username and password back to the same address; an unknown client or
       redirect_uri, or another response_type: 400.
  POST /oauth2/authorize (the same query; form username, password): 302 to redirect_uri?code=..&state=.. for an
       account of the file; wrong credentials: the page again, 401.
  POST /oauth2/token (form): grant_type=authorization_code with the code, its client_id and redirect_uri and,
       when the code was asked with a challenge, the code_verifier that matches it (S256 or plain). Answers
       access_token, token_type Bearer, expires_in, scope and an unsigned id_token (iss, sub, aud, exp, iat, nonce,
       name); anything else: 400 {"error": "invalid_grant"}.
  GET  /oidc/logout?post_logout_redirect_uri=..[&state]: 302 to that address.
Prints "port <n>" once listening (--port 0 picks a free port; the app's strings name 8089).
"""
import argparse
import base64
import hashlib
import html
import json
import os
import secrets
import ssl
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlencode, urlparse

ACCOUNTS = {}
CODES = {}


def b64url(data):
    return base64.urlsafe_b64encode(data).rstrip(b"=").decode()


class Handler(BaseHTTPRequestHandler):
    def issuer(self):
        return "https://%s" % (self.headers.get("Host") or "localhost:%d" % self.server.server_address[1])

    def send(self, status, body, content_type="application/json", headers=()):
        data = (json.dumps(body) if content_type == "application/json" else body).encode()
        self.send_response(status)
        for name, value in headers:
            self.send_header(name, value)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, *args):
        pass

    def request_of(self, query):
        """The authorization request's parameters, or None when its client, redirect or response type is not allowed."""
        q = {k: v[0] for k, v in parse_qs(query).items()}
        client = ACCOUNTS["clients"].get(q.get("client_id"))
        if client is None or q.get("redirect_uri") not in client["redirect_uris"] or q.get("response_type") != "code":
            return None
        return q

    def page(self, status, message=""):
        self.send(status, "<html><body><p>%s</p><form method=\"post\" action=\"%s\"><input name=\"username\">"
                  "<input name=\"password\" type=\"password\"><button>Sign in</button></form></body></html>"
                  % (html.escape(message), html.escape(self.path)), "text/html")

    def do_GET(self):
        url = urlparse(self.path)
        if url.path.endswith("/.well-known/openid-configuration"):
            base = self.issuer()
            return self.send(200, {
                "issuer": base, "authorization_endpoint": base + "/oauth2/authorize", "token_endpoint": base + "/oauth2/token",
                "end_session_endpoint": base + "/oidc/logout", "jwks_uri": base + "/oauth2/jwks",
                "response_types_supported": ["code"], "subject_types_supported": ["public"],
                "id_token_signing_alg_values_supported": ["none"], "code_challenge_methods_supported": ["S256", "plain"]})
        if url.path == "/oauth2/authorize":
            return self.page(200) if self.request_of(url.query) else self.send(400, {"error": "invalid_request"})
        if url.path == "/oidc/logout":
            q = {k: v[0] for k, v in parse_qs(url.query).items()}
            target = q.get("post_logout_redirect_uri")
            if not target:
                return self.send(400, {"error": "invalid_request"})
            extra = ("?" + urlencode({"state": q["state"]})) if "state" in q else ""
            return self.send(302, "", "text/plain", [("Location", target + extra)])
        self.send(404, {"error": "not_found"})

    def do_POST(self):
        url = urlparse(self.path)
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode()).items()}
        if url.path == "/oauth2/authorize":
            q = self.request_of(url.query)
            if q is None:
                return self.send(400, {"error": "invalid_request"})
            account = next((a for a in ACCOUNTS["accounts"] if a["username"].lower() == form.get("username", "").lower()
                            and a["password"] == form.get("password")), None)
            if account is None:
                return self.page(401, "Wrong e-mail or password")
            code = secrets.token_urlsafe(16)
            CODES[code] = dict(q, account=account)
            target = q["redirect_uri"] + "?" + urlencode({"code": code, "state": q.get("state", "")})
            return self.send(302, "", "text/plain", [("Location", target)])
        if url.path == "/oauth2/token":
            return self.token(form)
        self.send(404, {"error": "not_found"})

    def token(self, form):
        if form.get("grant_type") == "authorization_code":
            grant = CODES.pop(form.get("code"), None)
            if grant is None or grant["client_id"] != form.get("client_id") or grant["redirect_uri"] != form.get("redirect_uri"):
                return self.send(400, {"error": "invalid_grant"})
            if "code_challenge" in grant:
                verifier = form.get("code_verifier", "").encode()
                expected = b64url(hashlib.sha256(verifier).digest()) if grant.get("code_challenge_method") == "S256" else verifier.decode()
                if expected != grant["code_challenge"]:
                    return self.send(400, {"error": "invalid_grant"})
        else:
            return self.send(400, {"error": "invalid_grant"})
        now = int(time.time())
        claims = {"iss": self.issuer(), "sub": grant["account"]["sub"], "aud": grant["client_id"], "iat": now,
                  "exp": now + 3600, "name": grant["account"].get("name", "")}
        if grant.get("nonce"):
            claims["nonce"] = grant["nonce"]
        self.send(200, {"access_token": secrets.token_urlsafe(16), "token_type": "Bearer", "expires_in": 3600,
                        "scope": grant.get("scope", "openid"),
                        "id_token": b64url(json.dumps({"alg": "none", "typ": "JWT"}).encode()) + "."
                        + b64url(json.dumps(claims).encode()) + "."})


if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--data", required=True)
    parser.add_argument("--port", type=int, default=8089)
    args = parser.parse_args()
    with open(os.path.join(args.data, "accounts.json"), encoding="utf-8") as f:
        ACCOUNTS = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    tls = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "venue-maps", "tls")
    context.load_cert_chain(os.path.join(tls, "cert.pem"), os.path.join(tls, "key.pem"))
    server.socket = context.wrap_socket(server.socket, server_side=True)
    print("port %d" % server.server_address[1], flush=True)
    server.serve_forever()
